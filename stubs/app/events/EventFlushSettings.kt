// Stand-in for the Facebook SDK's app-events flush setting (AppEventsLogger.getFlushBehavior, here
// app.events.EventFlushSettings): when queued events are sent. Only the members the apps call.
package app.events

import com.facebook.appevents.j

object EventFlushSettings {
    /** AUTO unless the app chose to flush only explicitly. */
    @JvmField
    var behavior: j = j.AUTO

    @JvmStatic
    fun flushBehavior(): j = behavior
}
