// Stand-in (kept with the VPN app, whose DispatchRunnable it posts) for Material's SideSheetBehavior.StateSettlingTracker (merged name A3.h_2): settles the sheet [e] toward
// state b, one step per animation frame (the step is DispatchRunnable kind 0).
package A3

import app.runnable.DispatchRunnable
import com.google.android.material.sidesheet.SideSheetBehavior

class h_2(@JvmField val e: Any) {
    @JvmField var b = 0
    @JvmField var c = false

    /** Settles toward [state]; a step is posted unless one is pending. */
    fun a(state: Int) {
        b = state
        val view = (e as SideSheetBehavior<*>).view ?: return
        if (!c) {
            view.postOnAnimation(DispatchRunnable(this, 0))
            c = true
        }
    }
}
