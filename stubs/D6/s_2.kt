// Stand-in for DivKit's Div2View (merged name D6.s_2): a container whose children are passed to releaseViewVisitor
// before they are removed (DispatchRunnable kind 2); a NetworkMonitor is built from one.
package D6

import android.content.Context
import android.view.View
import android.widget.FrameLayout

open class s_2(context: Context) : FrameLayout(context) {
    @JvmField var releaseViewVisitor: (View) -> Unit = {}
}
