// Stand-in for Material's SideSheetBehavior (material 1.8+, newer than the served 1.4.0): only the members the
// merged settle step (DispatchRunnable kind 0) reads.
package com.google.android.material.sidesheet

import android.view.View
import androidx.customview.widget.ViewDragHelper

class SideSheetBehavior<V : View> {
    @JvmField var view: V? = null
    /** The drag helper, while the sheet is laid out. */
    @JvmField var i: ViewDragHelper? = null
    /** The sheet's state (2 = settling, 3 = expanded, 5 = hidden). */
    @JvmField var h = 5

    fun w(state: Int) {
        h = state
    }
}
