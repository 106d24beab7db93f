// Stand-in for the Facebook SDK's SuggestedEventsManager (here under suggestions.SuggestedEventsManager):
// only the members the apps call.
package suggestions

import java.util.concurrent.atomic.AtomicBoolean

object SuggestedEventsManager {
    /** The manager itself. */
    @JvmStatic
    val instance: SuggestedEventsManager
        get() = this

    /** Whether suggested events are on. */
    @JvmField
    val enabled = AtomicBoolean(false)

    /** Whether the manager has been set up. */
    var initialized = false

    /** Turns suggested events on, setting the manager up the first time. */
    @JvmStatic
    fun enable() {
        if (!enabled.getAndSet(true)) {
            instance.initialize()
        }
    }

    fun initialize() {
        initialized = true
    }
}
