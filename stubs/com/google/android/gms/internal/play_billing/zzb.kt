// Stand-in for Google Play Billing's internal logger (com.google.android.gms.internal.play_billing.zzb): called members only.
package com.google.android.gms.internal.play_billing

import android.util.Log

object zzb {
    @JvmStatic
    fun zzk(tag: String, message: String) {
        Log.w(tag, message)
    }
}
