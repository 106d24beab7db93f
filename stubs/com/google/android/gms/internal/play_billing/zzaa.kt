// Stand-in for Google Play Billing's internal preconditions (com.google.android.gms.internal.play_billing.zzaa): called members only.
package com.google.android.gms.internal.play_billing

object zzaa {
    /** checkNotNull: [value], or a NullPointerException with [message]. */
    @JvmStatic
    fun <T> zzc(value: T?, message: Any): T = value ?: throw NullPointerException(message.toString())
}
