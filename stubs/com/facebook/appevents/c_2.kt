// Stand-in for the Facebook SDK's AnalyticsUserIDStore (merged name c_2): only the members the apps call.
package com.facebook.appevents

import android.preference.PreferenceManager
import com.facebook.r_2

object c_2 {
    /** The analytics user id, once loaded. */
    @JvmField
    var userId: String? = null

    /** Loads the stored analytics user id. */
    @JvmStatic
    fun a() {
        userId = PreferenceManager.getDefaultSharedPreferences(r_2.a())
            .getString("com.facebook.appevents.AnalyticsUserIDStore.userID", null)
    }
}
