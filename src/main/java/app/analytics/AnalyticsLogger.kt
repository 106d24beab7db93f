package app.analytics

import android.os.Bundle
import app.prefs.SharedPrefsHelper
import app.runnable.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics holder; ApplicationClass sets myFirebaseAnalytics at start.
 */
object AnalyticsLogger {
    lateinit var myFirebaseAnalytics: FirebaseAnalytics

    /** The premium-screen switch: remote config stores it as "SHOW_PREMIUM_SCREEN", the splash routing reads and clears it here. */
    var showPremium: Boolean
        get() = AppPreferences.prefs?.getBoolean("SHOW_PREMIUM_SCREEN", false) == true
        set(value) = SharedPrefsHelper.putBoolean(AppPreferences.prefs, "SHOW_PREMIUM_SCREEN", value)

    /** Logs an event whose one parameter carries its own name, as the app's events do. */
    fun logEvent(name: String) {
        val bundle = Bundle().apply {
            putString(name, name)
        }
        myFirebaseAnalytics.logEvent(name, bundle)
    }
}
