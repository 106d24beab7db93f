package app.connect

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus

/** The connection state the home screen's callbacks receive is the domain ConnectionStatus. */
typealias ConnectionState = ConnectionStatus

/** A connect tap while disconnected: the callback checks the network before it toggles. */
val ReadyToConnect: ConnectionStatus = ConnectionStatus.DISCONNECTED
