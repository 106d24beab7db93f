// Stand-in for the Facebook SDK's in-app purchase tracker (here tracking.EventTracker): whether its logging has
// been started in this process.
package tracking

object EventTracker {
    val INSTANCE: EventTracker get() = this

    @JvmStatic
    var started = false
}
