// Stand-in for the Facebook SDK's AppEventCollection (here under eventstore.EventStore): app events
// queued per access token and application id. Only the members the apps call.
package eventstore

import com.facebook.appevents.b_2

class EventStore {
    private val events = HashMap<b_2, MutableList<String>>()

    @Synchronized
    fun keys(): Set<b_2> = HashSet(events.keys)

    /** Moves every event of [other] into this store. */
    @Synchronized
    fun addAll(other: EventStore) {
        synchronized(other) {
            for ((key, list) in other.events) {
                events.getOrPut(key) { ArrayList() }.addAll(list)
            }
        }
    }
}
