package app.connection.state

import app.connect.ConnectionState

/** The VPN engine's last connection state, as the engine sets it. */
object ConnectionStateHolder {
    @JvmStatic
    var state: ConnectionState = ConnectionState.DISCONNECTED
}
