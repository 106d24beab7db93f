package utils

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import prefs.AppPreferences
import java.util.concurrent.TimeUnit

/**
 * The second app's helpers. The code calls them under several names (utils.AppUtils, app.AppUtils,
 * common.Utils), which all stand for this object.
 */
object AppUtils {
    /** A session lasts this long after the last launcher start; a later start begins a new series. */
    private val SESSION_LENGTH = TimeUnit.HOURS.toMillis(24)

    /** Taps closer together than this count once for onSafeClick. */
    private const val SAFE_CLICK_INTERVAL = 1000L

    /** Premium while the account owns a purchase (IS_PRO, kept by the purchase observer). */
    fun isPremium(): Boolean = AppPreferences.prefs?.getBoolean("IS_PRO", false) == true

    fun isPremiumUser(): Boolean = isPremium()

    /** True when no launcher start was recorded (0) or the last one is more than a session ago. */
    fun isSessionExpired(lastSessionTime: Long): Boolean =
        lastSessionTime <= 0L || System.currentTimeMillis() - lastSessionTime > SESSION_LENGTH

    fun showToast(context: Context, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun onClick(view: View, action: () -> Unit) {
        view.setOnClickListener { action() }
    }

    /** Like onClick, but a second tap within a second of the first is ignored. */
    fun onSafeClick(view: View, action: () -> Unit) {
        var last = -SAFE_CLICK_INTERVAL
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= SAFE_CLICK_INTERVAL) {
                last = now
                action()
            }
        }
    }

    /** The fragment's NavController while [destinationId] is the current destination, else null. */
    fun findNavControllerSafely(fragment: Fragment, destinationId: Int): NavController? =
        runCatching { fragment.findNavController() }.getOrNull()
            ?.takeIf { it.currentDestination?.id == destinationId }

    /**
     * The NavController of the navigation host with view id [id] in the fragment's activity; when no
     * such view exists, the fragment's NavController while [id] is its current destination; else null.
     */
    fun findNavController(fragment: Fragment, id: Int): NavController? =
        fragment.activity?.findViewById<View>(id)?.let { runCatching { Navigation.findNavController(it) }.getOrNull() }
            ?: findNavControllerSafely(fragment, id)
}
