/*
 * Maps each connection status to an effect passed to send; statuses not listed send nothing.
 */
package app.connect

import app.ui.BaseIntegrityRepo
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus

suspend fun BaseIntegrityRepo.emitStatusEffect(status: ConnectionStatus) {
    when (status) {
        ConnectionStatus.CONNECTING -> send(ConnectingEffect)
        ConnectionStatus.CONNECTED -> send(ConnectedEffect)
        ConnectionStatus.DISCONNECTED -> send(DisconnectedEffect)
        ConnectionStatus.ERROR -> send(ErrorEffect)
        // UNKNOWN shares ErrorEffect with ERROR, so the receiver cannot tell them apart.
        ConnectionStatus.UNKNOWN -> send(ErrorEffect)
        else -> {}
    }
}
