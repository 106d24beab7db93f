// Stand-in for the OpenVPN engine's count-up session timer for premium users (OpenVPNService.e; here beside the
// engine stand-in, which holds it): a plain holder. TaskRunnable kind 7 sets it running from startTime and posts
// DispatchTask(timer, 11) on handler; that task stores the elapsed time each second and reposts itself while
// running holds.
package app.timer

import android.os.Handler

class CountdownTimer {
    @JvmField
    var handler: Handler? = null

    @JvmField
    var running: Boolean = false

    @JvmField
    var startTime: Long = 0L

    /** While set, each tick also publishes the elapsed time as text. */
    @JvmField
    var onFinished: Any? = null
}
