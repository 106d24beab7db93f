package clicks

import android.view.View

/** Click binding as an object: bindClick ignores repeated taps within a second, bindAction runs on every tap. */
object ViewClickBinder {
    @JvmStatic
    fun bindClick(view: View, action: () -> Any?) = view.setSafeClickListener { action() }

    @JvmStatic
    fun bindAction(view: View, action: () -> Any?) = view.setClickAction { action() }
}
