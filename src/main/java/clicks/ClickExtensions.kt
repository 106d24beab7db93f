package clicks

import android.os.SystemClock
import android.view.View

/** Click helpers: a plain click action, and a safe one that ignores repeated taps within a second. */
fun View.setClickAction(action: () -> Unit) {
    setOnClickListener { action() }
}

fun View.setSafeClickListener(action: () -> Unit) {
    // The first tap always counts, however soon after boot it comes.
    var lastClickTime = -1000L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= 1000L) {
            lastClickTime = now
            action()
        }
    }
}

/** A plain click action. */
fun View.onClick(action: () -> Unit) = setClickAction(action)

/** A press that ignores repeated taps within a second. */
fun View.onPress(action: () -> Unit) = setSafeClickListener(action)
