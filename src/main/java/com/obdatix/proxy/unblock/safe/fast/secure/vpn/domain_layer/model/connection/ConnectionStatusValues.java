/*
 * Gathers each ConnectionStatus state object into one static final field, so code in this package
 * can refer to a state as a plain field instead of through its nested type's INSTANCE. The class
 * is package-private and final, and has no members besides these fields.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection;

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus.NewConnection;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus.CONNECTED;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus.CONNECTING;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus.DISCONNECTED;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus.ERROR;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus.UNKNOWN;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus.Reconnect;
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus.StopConnection;

/** Holds the state singletons for ConnectionStatus's value fields (there the names stand for the fields). */
final class ConnectionStatusValues {
    /**
     * Each field holds its state type's INSTANCE. A status compared by identity with one of these
     * fields therefore matches only when it is that same object.
     */
    static final ConnectionStatus newConnection = NewConnection.INSTANCE;
    static final ConnectionStatus cONNECTED = CONNECTED.INSTANCE;
    static final ConnectionStatus cONNECTING = CONNECTING.INSTANCE;
    static final ConnectionStatus dISCONNECTED = DISCONNECTED.INSTANCE;
    static final ConnectionStatus eRROR = ERROR.INSTANCE;
    static final ConnectionStatus uNKNOWN = UNKNOWN.INSTANCE;
    static final ConnectionStatus reconnect = Reconnect.INSTANCE;
    static final ConnectionStatus stopConnection = StopConnection.INSTANCE;
}
