package clicks

import android.view.View

/** The click helper as an object: repeated taps within a second are ignored. */
object ViewClicks {
    @JvmStatic
    fun setOnClick(view: View, action: () -> Any?) = view.setSafeClickListener { action() }
}
