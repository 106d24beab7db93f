// Stand-in for the Facebook SDK's app-events flush setting (AppEventsLogger.getFlushBehavior, here under
// eventconfig.EventsConfig): only the members the apps call.
package eventconfig

import com.facebook.appevents.j

object EventsConfig {
    private var behavior = j.AUTO

    /** How queued app events are flushed: automatically, or only when asked. */
    @JvmStatic
    fun flushBehavior(): j = behavior
}
