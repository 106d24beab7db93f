/*
 * Toggles the connection by reading the current status and emitting the opposite request into
 * _status. Active states (CONNECTING, CONNECTED) and a pending NewConnection emit StopConnection;
 * idle or failed states (DISCONNECTED, UNKNOWN, StopConnection, ERROR) emit NewConnection.
 */
package app.connect

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus

suspend fun ConnectViewModel.statusDispatcher() {
    // The current status is turned into text, but the text is not used
    status.value.toString()
    // Any status not listed, such as Reconnect, emits nothing; for example, CONNECTED gives
    // StopConnection.
    when (status.value) {
        is ConnectionStatus.CONNECTING,
        ConnectionStatus.CONNECTED -> {
            _status.emit(
                ConnectionStatus.StopConnection
            )
        }

        is ConnectionStatus.DISCONNECTED,
        ConnectionStatus.UNKNOWN,
        ConnectionStatus.StopConnection -> {
            _status.emit(
                ConnectionStatus.NewConnection
            )
        }

        is ConnectionStatus.NewConnection -> {
            _status.emit(
                ConnectionStatus.StopConnection
            )
        }

        is ConnectionStatus.ERROR -> {
            _status.emit(
                ConnectionStatus.NewConnection
            )
        }

        else -> {}
    }
}
