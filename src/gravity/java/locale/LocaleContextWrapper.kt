package locale

import android.content.Context
import android.content.ContextWrapper
import android.view.Display
import android.view.WindowManager

/** The activity's base context, already configured for the chosen APP_LOCALE. */
class LocaleContextWrapper(base: Context) : ContextWrapper(base) {
    /** A configuration context may not know its display; the activity is on the window manager's. */
    @Suppress("DEPRECATION")
    override fun getDisplay(): Display = runCatching { super.getDisplay() }
        .getOrElse { (getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay }
}
