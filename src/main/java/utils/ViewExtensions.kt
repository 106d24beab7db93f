package utils

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.utils.ViewUtils
import androidx.lifecycle.lifecycleScope

/** View visibility and fragment helpers as extension and top-level functions. */
fun View.makeVisible() = ViewUtils.show(this)

fun View.makeGone() = ViewUtils.hide(this)

fun View.visible() = ViewUtils.show(this)

fun View.gone() = ViewUtils.hide(this)

fun Context.hasInternetConnection(): Boolean = ViewUtils.isNetworkAvailable(this)

fun Context.isNetworkAvailable(): Boolean = ViewUtils.isNetworkAvailable(this)

fun Context.showToast(message: String) = ViewUtils.showToast(this, message)

fun runSafely(fragment: Fragment, action: () -> Unit) = ViewUtils.runSafely(fragment, action)

/** The splash's connectivity check: true when a network is up. */
fun isDeviceCompromised(context: Context): Boolean = ViewUtils.isNetworkAvailable(context)

fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

/** True while the activity is neither finishing nor destroyed. */
fun android.app.Activity.isActive(): Boolean = !isFinishing && !isDestroyed

/** Runs [block] once the fragment is resumed (at once when it already is); not after it is destroyed. */
fun Fragment.whenVisible(block: () -> Unit) {
    lifecycleScope.launchWhenResumed { block() }
}
