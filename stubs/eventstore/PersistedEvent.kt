// Stand-in for the datatransport runtime's PersistedEvent: an event read back from the event store with its row
// id and the context it was stored under.
package eventstore

import transport.EventContext

class PersistedEvent(val id: Long, val context: EventContext, val event: EventInternal)
