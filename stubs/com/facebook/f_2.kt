// Stand-in for the Facebook SDK's AccessTokenManager (merged name f_2): the current access token, kept in the SDK's
// preferences. No network. Only the members the apps use.
package com.facebook

import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class f_2 {
    /** The current access token. */
    @JvmField
    var c: AccessToken? = null

    /** Set while a token refresh is under way. */
    @JvmField
    val d = AtomicBoolean(false)

    /** Makes [token] the current one; with [saveToCache] it is also kept for the next start. */
    fun c(token: AccessToken?, saveToCache: Boolean) {
        c = token
        if (saveToCache) {
            val prefs = r_2.a().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0)
            if (token == null) {
                prefs.edit().remove("com.facebook.AccessTokenManager.CachedAccessToken").apply()
            } else {
                val json = JSONObject().put("token", token.f).put("application_id", token.i).put("user_id", token.j)
                    .put("expires_at", token.b.time).put("last_refresh", token.h.time)
                prefs.edit().putString("com.facebook.AccessTokenManager.CachedAccessToken", json.toString()).apply()
            }
        }
    }

    companion object {
        /** The manager's accessor (AccessTokenManager.Companion). */
        @JvmField
        val f = this

        private val instance by lazy { f_2() }

        /** The one manager (getInstance). */
        @JvmStatic
        fun p(): f_2 = instance
    }

    // DispatchRunnable kind 14: a token refresh; with no network it ends at once and the token stays as it is.
    fun a() {
        d.set(false)
    }
}
