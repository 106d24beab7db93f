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

    /** An https URI of [authority] and [path] with [params] as query (Utility.buildUri; DelegatingAdapter's dialog URI). */
    @JvmStatic
    fun a(authority: String, path: String, params: android.os.Bundle?): android.net.Uri {
        val builder = android.net.Uri.Builder().scheme("https").authority(authority).path(path)
        params?.keySet()?.forEach { key -> params.get(key)?.let { builder.appendQueryParameter(key, it.toString()) } }
        return builder.build()
    }

    /** The dialog host (ServerProtocol.getDialogAuthority). */
    @JvmStatic
    fun p(): String = "m.facebook.com"
}
