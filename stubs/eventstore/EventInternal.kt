// Stand-in for the datatransport runtime's EventInternal: a stored event's transport name, payload and
// metadata, rebuilt through its builder.
package eventstore

class EventInternal(val transportName: String, val payload: String, val metadata: Map<String, String> = emptyMap()) {
    fun toBuilder(): Builder = Builder(transportName, payload, LinkedHashMap(metadata))

    class Builder(private val transportName: String, private val payload: String, private val metadata: MutableMap<String, String>) {
        fun addMetadata(name: String, value: String): Builder {
            metadata[name] = value
            return this
        }

        fun build(): EventInternal = EventInternal(transportName, payload, metadata)
    }
}
