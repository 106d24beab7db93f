// Stand-in for the Facebook SDK's AppEventCollection (here under eventstore.EventStore): app events
// queued per access token and application id. It also stands for the datatransport runtime's SQLiteEventStore,
// the other SDK store merged under this name: the events table and the dropped-event counts. Only the members the
// apps call.
package eventstore

import android.database.sqlite.SQLiteDatabase
import com.facebook.appevents.b_2
import com.facebook.appevents.q_2
import drops.DropReason
import transport.EventContext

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

    /** The event database (datatransport); set by whoever opens it. */
    var databaseProvider: (() -> SQLiteDatabase)? = null
    val config = EventStoreConfig()
    private val dropped = HashMap<String, HashMap<DropReason, Long>>()

    fun database(): SQLiteDatabase =
        databaseProvider?.invoke() ?: throw IllegalStateException("The event database is not open")

    /** Adds [count] to the dropped events of [transportName] for [reason]. */
    @Synchronized
    fun recordDropped(count: Long, reason: DropReason, transportName: String) {
        val counts = dropped.getOrPut(transportName) { HashMap() }
        counts[reason] = (counts[reason] ?: 0L) + count
    }

    @Synchronized
    fun droppedCount(transportName: String, reason: DropReason): Long = dropped[transportName]?.get(reason) ?: 0L

    /** Up to [limit] events stored for [context]'s backend and priority, oldest first. */
    fun loadEvents(database: SQLiteDatabase, context: EventContext, limit: Int): MutableList<PersistedEvent> {
        val events = ArrayList<PersistedEvent>()
        database.query(
            "events", arrayOf("_id", "transport_name", "payload"), "backend_name = ? AND priority = ?",
            arrayOf(context.backendName, context.priority.ordinal.toString()), null, null, "_id", limit.toString()
        ).use { cursor ->
            while (cursor.moveToNext()) {
                events.add(PersistedEvent(cursor.getLong(0), context, EventInternal(cursor.getString(1), cursor.getString(2))))
            }
        }
        return events
    }

    companion object {
        /** The ids of [events] as an SQL list, for example "(3,7)". */
        @JvmStatic
        fun toIdList(events: Iterable<PersistedEvent>): String = events.joinToString(",", "(", ")") { it.id.toString() }
    }

    /** The events queued under [accessTokenAppId] (AppEventCollection.getOrCreateEventsState). */
    @Synchronized
    fun eventsFor(accessTokenAppId: b_2): q_2 = q_2(events.getOrPut(accessTokenAppId) { ArrayList() })

    /** How many app events are queued in all. */
    @Synchronized
    fun count(): Int = events.values.sumOf { it.size }
}
