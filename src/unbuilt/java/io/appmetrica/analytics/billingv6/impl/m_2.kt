/*
 * Deferred action that passes the full history, the entries chosen for update, the owner's d and
 * its billingInfoManager to t_2.a.
 */
package io.appmetrica.analytics.billingv6.impl

import io.appmetrica.analytics.billinginterface.internal.BillingInfo

class m_2(
    a: LinkedHashMap<String, BillingInfo>,
    @JvmField val b: Map<String, BillingInfo>,
    @JvmField val c: p_2
) : () -> Unit {

    @JvmField
    val a: Map<String, BillingInfo> = a

    override fun invoke() {
        t_2.a(
            a,
            b,
            c.d,
            c.c.billingInfoManager
        )
    }
}
