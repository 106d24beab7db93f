// Stand-in for the datatransport runtime's event metadata row (here eventstore.EventMetadata): one name/value
// pair of an event.
package eventstore

data class EventMetadata(val name: String, val value: String)
