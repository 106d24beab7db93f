package app.connect

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import kotlinx.coroutines.CoroutineScope

/**
 * Puts a changed split-tunnel choice (pref "disabled_app") into effect: a running VPN is reconnected, so the engine
 * starts again with the apps that now bypass it.
 */
fun SplitTunnelLoader(viewModel: ConnectViewModel, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    if (viewModel.status.value == ConnectionStatus.CONNECTED) {
        viewModel._status.emit(ConnectionStatus.Reconnect)
    }
}
