// Stand-in for androidx.core's view-tree walk (merged into CommonHelpers.checkViewTagsEmpty): yields
// a view and then every view below it.
package viewtree

import android.view.View
import android.view.ViewGroup
import kotlin.coroutines.Continuation

class ViewTagSequence(root: View, continuation: Continuation<*>?) : suspend (SequenceScope<View>) -> Unit by walk(root)

private fun walk(root: View): suspend SequenceScope<View>.() -> Unit = {
    yield(root)
    if (root is ViewGroup) {
        for (i in 0 until root.childCount) yieldAll(sequence(walk(root.getChildAt(i))))
    }
}
