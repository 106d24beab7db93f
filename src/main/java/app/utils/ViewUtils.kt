package app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Small view, toast and network helpers the screens share. */
object ViewUtils {
    /** The home screen's network check. */
    fun isOnline(context: Context): Boolean = isNetworkAvailable(context)

    /** The home screen's banner and premium steps use this name for the network check. */
    fun isDestroyed(context: Context): Boolean = isNetworkAvailable(context)

    fun showMessage(context: Context, text: String) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show()
    }

    /** Runs [action] on the main thread while [fragment] is attached. */
    fun runOnFragment(fragment: Fragment, action: () -> Any?) {
        android.os.Handler(android.os.Looper.getMainLooper()).post { if (fragment.isAdded) action() }
    }

    fun runWithFragment(fragment: Fragment, action: () -> Any?) = runOnFragment(fragment, action)

    fun runWhenReady(fragment: Fragment, action: () -> Any?) = runOnFragment(fragment, action)

    fun runWithActivity(fragment: Fragment, action: () -> Any?) = runOnFragment(fragment, action)

    /** Runs [action] once [fragment]'s view has been laid out; without a view nothing runs. */
    fun post(fragment: Fragment, action: () -> Any?) {
        fragment.view?.post { action() }
    }

    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /** Runs [action] only while [fragment] is attached to its activity. */
    fun runSafely(fragment: Fragment, action: () -> Unit) {
        if (fragment.isAdded && fragment.activity != null) {
            action()
        }
    }

    /** Opens [url] in the browser; without one nothing happens. */
    fun openUrl(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /** Shows the flag drawable named by the lower-case country code (for example "us"); without one the view keeps its image. */
    fun loadFlag(code: String, view: ImageView) {
        val id = view.resources.getIdentifier(code, "drawable", view.context.packageName)
        if (id != 0) view.setImageResource(id)
    }

    /** Closes [dialog], then runs [action] (which may still reach the dialog's activity). */
    fun dismissAndThen(dialog: DialogFragment, action: () -> Any?) {
        dialog.dismiss()
        action()
    }

    // The success screen's network check (the same as isNetworkAvailable).
    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)

    // The success screen's ad step: the held AdMob connection interstitial (none for premium users), then [action] once it closes; without one [action] runs at once.
    fun showAd(fragment: Fragment, action: () -> Any?) {
        val activity = fragment.activity
        val ad = ads.InterstitialAdLoader.interstitial
        if (activity == null || ad == null || app.runnable.AppPreferences.prefs?.getBoolean("premium_user", false) == true) {
            runOnFragment(fragment, action)
            return
        }
        ads.InterstitialAdLoader.loadCallback = { runOnFragment(fragment, action) }
        ad.fullScreenContentCallback = ads.FullScreenCallback(2)
        ad.show(activity)
    }

    // The servers screen's banner step uses this name for the network check (the same as isNetworkAvailable).
    fun isPremiumActive(context: Context): Boolean = isNetworkAvailable(context)
}
