// Stand-in for DivKit's view release helper (merged name W3.d0_2).
package W3

import android.view.View
import android.view.ViewGroup

object d0_2 {
    /** Passes [view] and every view under it to [visitor]. */
    @JvmStatic
    fun s(visitor: (View) -> Unit, view: View) {
        visitor(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) s(visitor, view.getChildAt(i))
    }
}
