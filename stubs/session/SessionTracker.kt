// Stand-in for the Facebook SDK's activity-lifecycle session tracking (here under session.SessionTracker):
// only the members the apps use.
package session

import androidx.recyclerview.widget.b_2

object SessionTracker {
    /** The session in memory. */
    @JvmStatic
    var currentSession: b_2? = null
}
