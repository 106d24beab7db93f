// Part of the OpenVPN engine stand-in: the engine fork's count-up session timer for premium users, which
// R8 moved to app.timer. The engine keeps it in its field e; its tick task reposts itself on [handler]
// while [isRunning] holds. Only the members the apps use.
package app.timer

import android.os.Handler

class CountdownTimer {
    @JvmField
    var isRunning: Boolean = false

    /** When the count started, in ms since the epoch. */
    @JvmField
    var startTime: Long = 0L

    /** The handler the ticks are posted on; null once stopped. */
    @JvmField
    var handler: Handler? = null

    /** Told the time while set; without one the ticks only store it. */
    @JvmField
    var listener: Any? = null
}
