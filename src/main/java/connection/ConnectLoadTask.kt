package connection

import app.connect.ConnectViewModel
import kotlinx.coroutines.CoroutineScope

/** The splash's first remote-config read: the interstitial experiment values go into AdConfig. */
fun ConnectLoadTask(viewModel: ConnectViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.remoteExpRepository.fetchExpInterstitialConfig()
}

/** The splash's second remote-config read: the connect-button experiment values go into AdConfig. */
fun ConnectRefreshTask(viewModel: ConnectViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.remoteConfigRepository.fetchConnectionExpConfig()
}
