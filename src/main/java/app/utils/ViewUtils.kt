package app.utils

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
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
}
