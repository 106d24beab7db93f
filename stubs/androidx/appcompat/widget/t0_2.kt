// Stand-in for an AppCompat view helper R8 merged into DispatchTask kind 23 (merged name t0_2): m is a drawable
// state held back from the view, drawableStateChanged() has the view refresh its drawable state.
package androidx.appcompat.widget

import android.view.View

class t0_2(@JvmField val view: View) {
    @JvmField
    var m: Any? = null

    fun drawableStateChanged() {
        view.refreshDrawableState()
    }
}
