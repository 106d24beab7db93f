// Stand-in for Google Play Billing's internal immutable list (com.google.android.gms.internal.play_billing.zzai): called members only.
package com.google.android.gms.internal.play_billing

import java.util.Collections

object zzai {
    /** copyOf: an unmodifiable copy of [items]. */
    @JvmStatic
    fun zzj(items: Collection<*>): List<Any?> = Collections.unmodifiableList(ArrayList<Any?>(items))

    /** of(): the empty list. */
    @JvmStatic
    fun zzk(): List<Any?> = Collections.emptyList()
}
