// Stand-in for Google Play Billing's internal logger (com.google.android.gms.internal.play_billing.zzb): called members only.
package com.google.android.gms.internal.play_billing

import android.os.Bundle
import android.util.Log

object zzb {
    @JvmStatic
    fun zzk(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun zzl(tag: String, message: String, error: Throwable) {
        Log.w(tag, message, error)
    }

    /** The response code in a service reply: 6 (error) without a reply, 0 (OK) when the reply has none. */
    @JvmStatic
    fun zzb(bundle: Bundle?, tag: String): Int {
        if (bundle == null) {
            Log.w(tag, "Unexpected null bundle received!")
            return 6
        }
        return bundle.get("RESPONSE_CODE") as? Int ?: 0
    }

    /** The debug message in a service reply, or "". */
    @JvmStatic
    fun zzg(bundle: Bundle?, tag: String): String = bundle?.getString("DEBUG_MESSAGE") ?: ""
}
