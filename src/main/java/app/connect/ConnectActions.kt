package app.connect

/**
 * The home screen's events. A connect tap is handed on with the status it found, to the collector
 * that ConnectScreenAction kind 9 runs (ConnectFragmentCallback kind 1 checks the network, toggles
 * and shows the interstitial). The other events have no handler in the view model.
 */
fun ConnectViewModel.onAction(action: ConnectScreenAction) {
    when (action) {
        ConnectScreenAction.OnConnectClick -> eventFlow.tryEmit(status.value)
        else -> {}
    }
}
