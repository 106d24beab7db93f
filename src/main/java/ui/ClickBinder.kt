package ui

import android.view.View
import clicks.setClickAction
import clicks.setSafeClickListener

/** Click binding as an object: onClick ignores repeated taps within a second, onClickAction runs on every tap. */
object ClickBinder {
    @JvmStatic
    fun onClick(view: View, action: () -> Any?) = view.setSafeClickListener { action() }

    @JvmStatic
    fun onClickAction(view: View, action: () -> Any?) = view.setClickAction { action() }
}
