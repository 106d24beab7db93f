/*
 * Only calls fetchExpInterstitialConfig on remoteExpRepository and ignores whatever it returns.
 */
package app.connect

suspend fun ConnectViewModel.connectionWatcher() {
    remoteExpRepository.fetchExpInterstitialConfig()
}
