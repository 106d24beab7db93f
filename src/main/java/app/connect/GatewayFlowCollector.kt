/*
 * Relays every byte count from statsFlow into _statsFlow, keeping their order.
 */
package app.connect

suspend fun ConnectViewModel.gatewayFlowCollector() {
    statsFlow.collect { byteCount ->
        _statsFlow.emit(byteCount)
    }
}
