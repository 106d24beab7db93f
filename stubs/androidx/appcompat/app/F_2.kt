// Stand-in for appcompat's AppCompatDelegateImpl (package-private there; merged name F_2): the window, its panels
// and the two panel-closing calls the menu callbacks make.
package androidx.appcompat.app

import android.view.Menu
import android.view.Window

class F_2(@JvmField val m: Window) {
    /** Whether the window has an action bar. */
    @JvmField
    var G_2 = false

    /** Whether the delegate is destroyed. */
    @JvmField
    var R = false

    /** The panels by feature id. */
    @JvmField
    var M_3: Array<E_2?>? = null

    /** Tells the window callback that a panel closed, unless destroyed. */
    fun r(featureId: Int, panel: E_2?, menu: Menu?) {
        val closed = menu ?: panel?.h ?: return
        if (!R) m.callback?.onPanelClosed(featureId, closed)
    }

    /** Closes [panel], telling the window callback when [doCallback]. */
    fun t(panel: E_2, doCallback: Boolean) {
        if (doCallback) r(panel.a, panel, null)
    }
}
