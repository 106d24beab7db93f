// Stand-ins for two Material text field end-icon internals (merged names c_2, j) that DispatchRunnable kinds 20 and 21 use.
package com.google.android.material.textfield

import android.widget.AutoCompleteTextView

/** Shows or hides its end icon. */
interface c_2 {
    fun t(visible: Boolean)
}

/** The dropdown end icon of [h]: [t] checks it, [m] keeps the popup state last passed to it. */
class j(@JvmField val h: AutoCompleteTextView) {
    @JvmField var m = false
    @JvmField var checked = false

    fun t(checked: Boolean) {
        this.checked = checked
    }
}
