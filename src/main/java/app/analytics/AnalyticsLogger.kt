package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The app's analytics holder; ApplicationClass sets myFirebaseAnalytics at start.
 */
object AnalyticsLogger {
    lateinit var myFirebaseAnalytics: FirebaseAnalytics

    /** Logs an event whose one parameter carries its own name, as the app's events do. */
    fun logEvent(name: String) {
        val bundle = Bundle().apply {
            putString(name, name)
        }
        myFirebaseAnalytics.logEvent(name, bundle)
    }
}
