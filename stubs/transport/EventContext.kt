// Stand-in for the datatransport runtime's TransportContext (here transport.EventContext): the backend and
// priority events are stored under.
package transport

import delivery.DeliveryPriority

data class EventContext(val backendName: String, val priority: DeliveryPriority) {
    fun withPriority(priority: DeliveryPriority): EventContext = copy(priority = priority)
}
