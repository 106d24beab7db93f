/*
 * Forwards CONNECTING, CONNECTED and DISCONNECTED to _status unchanged; every other status, such
 * as ERROR or UNKNOWN, is dropped here and never emitted.
 */
package app.connect

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus

suspend fun ConnectViewModel.emitStatusChange(status: ConnectionStatus) {
    when (status) {
        ConnectionStatus.CONNECTING ->
            _status.emit(ConnectionStatus.CONNECTING)

        ConnectionStatus.CONNECTED ->
            _status.emit(ConnectionStatus.CONNECTED)

        ConnectionStatus.DISCONNECTED ->
            _status.emit(ConnectionStatus.DISCONNECTED)

        else -> {}
    }
}
