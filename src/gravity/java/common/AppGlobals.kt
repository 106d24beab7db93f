package common

import com.google.firebase.analytics.FirebaseAnalytics
import okhttp3.OkHttpClient

/**
 * Objects the whole app shares. GravityApplication sets [firebaseAnalytics] at start; the screens read
 * it under several names (analytics.Analytics, analytics.FirebaseHolder, analytics.AnalyticsHelper, ...),
 * which all stand for this object.
 */
object AppGlobals {
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /** True from the start of a connection attempt until the tunnel is up or idle again. */
    var isConnecting = false

    private val client by lazy { OkHttpClient.Builder().build() }

    /** The one HTTP client of the app (Glide loads images through it too). */
    fun httpClient(): OkHttpClient = client
}
