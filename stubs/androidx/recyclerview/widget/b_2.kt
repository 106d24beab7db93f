// Stand-in for the Facebook SDK's SessionInfo (merged here under androidx.recyclerview.widget.b_2): an
// app-events session. Only the members the apps use.
package androidx.recyclerview.widget

import session.SourceApplicationInfo
import java.util.UUID

class b_2(@JvmField val b: Long, @JvmField val c: Long) {
    /** Interruptions counted in the session. */
    @JvmField
    var a = 0

    /** The session id. */
    @JvmField
    var d: UUID = UUID.randomUUID()

    /** When the session was restored from disk. */
    @JvmField
    var e: Long? = null

    /** What opened the app. */
    @JvmField
    var f: SourceApplicationInfo? = null
}
