/*
 * Relays every value from timeFlow into _timeFlow, keeping their order.
 */
package app.connect

suspend fun ConnectViewModel.logFlowCollector() {
    timeFlow.collect { newTimeFlow ->
        _timeFlow.emit(newTimeFlow)
    }
}
