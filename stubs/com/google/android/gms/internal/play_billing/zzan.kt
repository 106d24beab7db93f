// Stand-in for Google Play Billing's internal iterables (com.google.android.gms.internal.play_billing.zzan): called members only.
package com.google.android.gms.internal.play_billing

object zzan {
    /** getFirst: the first item of [items], or [defaultValue] when it is empty. */
    @JvmStatic
    fun zza(items: Iterable<*>, defaultValue: Any?): Any? = items.firstOrNull() ?: defaultValue
}
