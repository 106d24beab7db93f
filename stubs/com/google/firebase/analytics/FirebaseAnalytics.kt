// Stand-in for Firebase Analytics (com.google.firebase.analytics.FirebaseAnalytics): not the SDK, only the members the apps call.
// Nothing leaves the device: each event is kept in this process (oldest first) and written to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.util.Collections

class FirebaseAnalytics private constructor() {
    /** The events logged so far in this process: name and parameters. */
    val events: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(ArrayList())

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
        Log.d("FA", "Logging event: name=$name, params=$params")
    }

    object Param {
        const val SCREEN_NAME = "screen_name"
        const val SCREEN_CLASS = "screen_class"
        const val VALUE = "value"
        const val CURRENCY = "currency"
    }

    companion object {
        @Volatile
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            instance ?: synchronized(this) { instance ?: FirebaseAnalytics().also { instance = it } }
    }
}
