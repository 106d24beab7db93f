/*
 * Maps each status value to an effect, cancelling the previous unfinished one.
 */
package app.connect

import kotlinx.coroutines.flow.collectLatest

suspend fun ConnectViewModel.connectionFlowCollector() {
    status.collectLatest { networkConnectionStatus ->
        statusCollector(networkConnectionStatus)
    }
}
