/*
 * Waits 100 ms, then either posts ProCardRunnable with code 2 to the view's message queue for
 * non-premium users, or hides the pro card for premium users and ignores any exception from a
 * released binding.
 */
package app.connect

import android.view.View
import app.runnable.AppPreferences
import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

internal suspend fun delayedProCardContinuation(
    view: View,
    fragment: ConnectFragment,
) {
    kotlinx.coroutines.delay(100)
    val isProUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
    if (!isProUser) {
        view.post(ProCardRunnable(fragment, 2))
    } else {
        try {
            val h = fragment.binding!!
            h?.let { ViewUtils.hide(it.proCard) }
        } catch (e: Exception) {
            // the binding may already be released
        }
    }
}
