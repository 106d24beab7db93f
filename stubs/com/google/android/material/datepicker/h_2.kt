// Stand-in for material's DateFormatTextWatcher (merged name h_2; the served material 1.4.0 keeps it package-private
// with private fields): the watcher of a date field, with the layout it shows errors on and the format it expects.
// Only the members the apps call.
package com.google.android.material.datepicker

import com.google.android.material.textfield.TextInputLayout
import java.text.DateFormat

abstract class h_2(@JvmField val b: TextInputLayout, @JvmField val d: DateFormat) {
    /** The text is not a date in the expected format (onInvalidDate). */
    abstract fun a()
}
