// Stand-in for AndroidX's ListViewAutoScrollHelper as R8 left it (merged name e_2; its fields are private in the
// served core; DispatchTask kind 26): d is the view touched, r the list it scrolls, b the scroll ramp; p is set
// while scrolling runs, n until its first frame, o while a cancel event is still to be sent.
package androidx.core.widget

import android.view.View
import android.widget.ListView

class e_2(@JvmField val d: View, @JvmField val r: ListView?) {
    @JvmField
    val b = Ramp()

    @JvmField
    var n = false

    @JvmField
    var o = false

    @JvmField
    var p = false

    /** Whether the list can still scroll the way the ramp goes. */
    fun e(): Boolean {
        val list = r ?: return false
        return b.d != 0f && list.canScrollList(if (b.d > 0f) 1 else -1)
    }

    /**
     * e is the start time, f the last frame's, g the stop time (-1 while running), h the value at the stop, i the
     * ramp-down length (ms), d the speed (pixels per ms); a(now) is the ramp's value (0 to 1) at now.
     */
    class Ramp {
        @JvmField var e = 0L
        @JvmField var f = 0L
        @JvmField var g = 0L
        @JvmField var h = 0f
        @JvmField var i = 500
        @JvmField var d = 0f

        fun a(now: Long): Float =
            if (g < 0 || now < g) ((now - e) / 500f).coerceIn(0f, 1f)
            else (h * (1f - (now - g) / i.coerceAtLeast(1).toFloat())).coerceIn(0f, 1f)
    }
}
