// Stand-in for the Facebook SDK's Utility (merged name F_2): only the members the apps call.
package com.facebook.internal

import org.json.JSONObject

object F_2 {
    /** Whether the app limited data processing ("LDU" among its stored data processing options). */
    @JvmStatic
    fun B(): Boolean {
        val stored = com.facebook.r_2.a().getSharedPreferences("com.facebook.sdk.DataProcessingOptions", 0)
            .getString("data_processing_options", null) ?: return false
        val options = JSONObject(stored).optJSONArray("data_processing_options") ?: return false
        for (i in 0 until options.length()) {
            if (options.optString(i).equals("ldu", ignoreCase = true)) return true
        }
        return false
    }
}
