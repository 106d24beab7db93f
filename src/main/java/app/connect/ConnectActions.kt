package app.connect

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The home screen's events. A connect tap is handed on with the status it found, to the collector
 * that ConnectScreenAction kind 9 runs (ConnectFragmentCallback kind 1 checks the network, toggles
 * and shows the interstitial). The other events go to the screen as effects.
 */
fun ConnectViewModel.onAction(action: ConnectScreenAction) {
    when (action) {
        ConnectScreenAction.OnConnectClick -> eventFlow.tryEmit(status.value)
        // The server, pro and menu taps are one-off effects the screen renders (it navigates).
        else -> viewModelScope.launch { send(action) }
    }
}
