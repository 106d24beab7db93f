/*
 * Produces the status effect on the main dispatcher, so send runs there whatever dispatcher the
 * caller uses.
 */
package app.connect

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ConnectViewModel.statusCollector(status: ConnectionStatus) {
    withContext(Dispatchers.Main) {
        emitStatusEffect(status)
    }
}
