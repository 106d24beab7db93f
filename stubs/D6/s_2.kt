// Stand-ins for two DivKit view internals (merged names D6.s_2, D6.K_2) that DispatchRunnable kinds 2 and 3 use.
package D6

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/** A container whose children are released through [releaseViewVisitor] before they are removed. */
open class s_2(context: Context) : FrameLayout(context) {
    @JvmField var releaseViewVisitor: (View) -> Unit = {}
}

/** A holder of a pending flag. */
class K_2 {
    @JvmField var a = false
}
