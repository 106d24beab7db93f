/*
 * Sets the window's bottom system inset as the view's bottom padding and returns the received
 * insets unconsumed. Every index value, including unlisted ones, runs the same three steps, so
 * index only tells instances apart.
 */
package app.tasks

import android.view.View
import android.view.WindowInsets

class BottomInsetPadder(val index: Int) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        when (index) {
            0 -> {
                val bottomPadding = insets.systemWindowInsetBottom
                // setPadding also overwrites the left, top and right padding with 0, discarding
                // padding set in XML. For example, a bottom inset of 48 px gives padding (0, 0, 0,
                // 48).
                view.setPadding(0, 0, 0, bottomPadding)
                return insets
            }

            1 -> {
                val bottomPadding = insets.systemWindowInsetBottom
                view.setPadding(0, 0, 0, bottomPadding)
                return insets
            }

            2 -> {
                val bottomPadding = insets.systemWindowInsetBottom
                view.setPadding(0, 0, 0, bottomPadding)
                return insets
            }

            3 -> {
                val bottomPadding = insets.systemWindowInsetBottom
                view.setPadding(0, 0, 0, bottomPadding)
                return insets
            }

            else -> {
                val bottomPadding = insets.systemWindowInsetBottom
                view.setPadding(0, 0, 0, bottomPadding)
                return insets
            }
        }
    }
}
