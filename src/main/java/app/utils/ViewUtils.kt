package app.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** Small view, toast and network helpers the screens share. */
object ViewUtils {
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

    /** Closes [dialog], then runs [action] (which may still reach the dialog's activity). */
    fun dismissAndThen(dialog: DialogFragment, action: () -> Any?) {
        dialog.dismiss()
        action()
    }
}
