/*
 * Emits ConnectionStatus.Reconnect into _status; callable only inside this file.
 */
package app.connect

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus

private suspend fun ConnectViewModel.emitReconnect() {
    _status.emit(ConnectionStatus.Reconnect)
}
