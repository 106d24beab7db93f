// Stand-in for the Facebook SDK's FetchedAppSettingsManager (merged name v_2): the settings fetched
// for an application id. No network: the settings are those cached on the device. Only the members
// the apps call.
package com.facebook.internal

import com.facebook.r_2
import org.json.JSONObject

object v_2 {
    /** The manager itself. */
    @JvmField
    val a = this

    /** The settings of one application; [j] holds its restrictive-data rules as JSON. */
    class Settings(@JvmField val j: String?)

    /** The settings cached for [applicationId], or null when none were fetched; [forceRequery] needs a server. */
    @JvmStatic
    fun h(applicationId: String, forceRequery: Boolean): Settings? {
        val cached = r_2.a().getSharedPreferences("com.facebook.internal.preferences.APP_SETTINGS", 0)
            .getString("com.facebook.internal.APP_SETTINGS.$applicationId", null) ?: return null
        val json = JSONObject(cached)
        return Settings(if (json.has("restrictive_data_filter_params")) json.getString("restrictive_data_filter_params") else null)
    }
}
