/*
 * Wraps AppUtils helpers as short extension calls on views, contexts and fragments, and adds a
 * connectivity check of its own, the premium ad flag and the list of app languages.
 * isNetworkAvailable reads the active network's capabilities from ConnectivityManager, and
 * isNetworkConnected gives that same answer under a second name. isInternetAvailable goes through
 * AppUtils.hasInternetAccess instead.
 */
package utils

import android.content.Context
import android.content.ContextWrapper
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.valtavo.gravity.model.ModelLanguages

fun View.show() = AppUtils.show(this)

fun View.hide() = AppUtils.hide(this)

fun View.setClickListener(action: () -> Unit) = AppUtils.onClick(this, action)

/** True while the active network can reach the internet. */
fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // With no active network, or none whose capabilities can be read, the result is false before
    // any capability is checked.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    // Only NET_CAPABILITY_INTERNET is tested, so this reports what the network declares rather
    // than a tested path out.
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/** The fragment's NavController while [destinationId] is the current destination, else null. */
fun Fragment.navController(destinationId: Int): NavController? = AppUtils.findNavControllerSafely(this, destinationId)

/** Premium users see no ads. */
val isAdDisabled: Boolean get() = AppUtils.isPremium()

/** The languages the app can be shown in; languageCode is the APP_LOCALE tag. */
val languages: List<ModelLanguages> = listOf(
    ModelLanguages("English", "English", "en", "🇬🇧"),
    ModelLanguages("Español", "Spanish", "es", "🇪🇸"),
    ModelLanguages("Français", "French", "fr", "🇫🇷"),
    ModelLanguages("Deutsch", "German", "de", "🇩🇪"),
    ModelLanguages("Italiano", "Italian", "it", "🇮🇹"),
    ModelLanguages("Português", "Portuguese", "pt", "🇧🇷"),
    ModelLanguages("Русский", "Russian", "ru", "🇷🇺"),
    ModelLanguages("Türkçe", "Turkish", "tr", "🇹🇷"),
    ModelLanguages("العربية", "Arabic", "ar", "🇸🇦"),
    ModelLanguages("हिन्दी", "Hindi", "hi", "🇮🇳"),
    ModelLanguages("Bahasa Indonesia", "Indonesian", "in", "🇮🇩"),
    ModelLanguages("日本語", "Japanese", "ja", "🇯🇵"),
)

/**
 * Same answer as isNetworkAvailable; both names reach one check.
 */
fun Context.isNetworkConnected(): Boolean = isNetworkAvailable()

/**
 * Unlike the two checks above, this one asks AppUtils.hasInternetAccess rather than reading the
 * network capabilities here.
 */
fun Context.isInternetAvailable(): Boolean = AppUtils.hasInternetAccess(this)

/**
 * Declared on ContextWrapper, so an activity can call it; onRetry is passed to AppUtils unchanged.
 */
fun ContextWrapper.showNoInternetDialog(onRetry: () -> Unit) = AppUtils.showNoInternetDialog(this, onRetry)

fun View.setSafeClickListener(action: () -> Unit) = AppUtils.onSafeClick(this, action)

/**
 * A null message is handed on as it is; AppUtils decides what to show.
 */
fun Context.showToast(message: String?) = AppUtils.showToast(this, message)
