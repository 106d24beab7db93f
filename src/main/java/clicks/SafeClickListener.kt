package clicks

import android.os.SystemClock
import android.view.View

/** A click listener that ignores repeated taps within a second. */
fun View.setOnSafeClickListener(action: () -> Unit) {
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
