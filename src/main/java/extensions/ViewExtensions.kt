package extensions

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.utils.ViewUtils

/** View visibility, connectivity and fragment helpers as extensions over ViewUtils. */
fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

fun Context.isInternetAvailable(): Boolean = ViewUtils.isNetworkAvailable(this)

fun Fragment.runSafely(action: () -> Unit) = ViewUtils.runSafely(this, action)
