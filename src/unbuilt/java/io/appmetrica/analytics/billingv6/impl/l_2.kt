/*
 * Turns one purchase-history query result into a BillingInfo per product ID, then asks the update
 * policy which of them need updating. If the policy selects nothing, t_2.a is called at once.
 * Otherwise a k_2 listener carrying an m_2 action is registered with owner.e, and an o_2 lookup
 * for the selected product IDs is posted to the UI executor. On every path the run ends by handing
 * the owner back to owner.e.a.
 */
package io.appmetrica.analytics.billingv6.impl

import com.android.billingclient.api.PurchaseHistoryRecord
import io.appmetrica.analytics.billinginterface.internal.BillingInfo
import io.appmetrica.analytics.billinginterface.internal.ProductType
import io.appmetrica.analytics.coreutils.internal.executors.SafeRunnable

class l_2(
    @JvmField val a: p_2,
    @JvmField val b: com.android.billingclient.api.e_2,
    @JvmField val c: List<*>?
) : SafeRunnable() {

    override fun runSafety() {
        val owner = a
        val billingResult = b
        val purchaseHistory = c
        // When the result code is not 0 or the list is null, processing skips straight to the
        // final owner.e.a call.
        if (billingResult.a == 0 && purchaseHistory != null) {
            val history = LinkedHashMap<String, BillingInfo>()
            for (record in purchaseHistory as List<PurchaseHistoryRecord>) {
                for (productId in record.a() as ArrayList<String>) {
                    val type = owner.d
                    // The type comes from owner.d: "inapp" maps to INAPP, "subs" to SUBS, and
                    // anything else to UNKNOWN. sendTime always starts at 0.
                    val info = BillingInfo(
                        if (type == "inapp") ProductType.INAPP
                        else if (type == "subs") ProductType.SUBS else ProductType.UNKNOWN,
                        productId,
                        record.b(),
                        record.c.optLong("purchaseTime"),
                        0L
                    )
                    // The map is keyed by product ID, so a product ID that appears in several
                    // records keeps the entry from the last one.
                    history[info.productId] = info
                }
            }
            val billingInfoToUpdate = owner.c.updatePolicy
                .getBillingInfoToUpdate(owner.a, history, owner.c.billingInfoManager)
            if (billingInfoToUpdate.isEmpty()) {
                t_2.a(history, billingInfoToUpdate, owner.d, owner.c.billingInfoManager)
            } else {
                val productIds = billingInfoToUpdate.keys.toList()
                val updateAction = m_2(history, billingInfoToUpdate, owner)
                val listenerHolder = owner.e
                val listener = k_2(owner.d, owner.b, owner.c, updateAction, purchaseHistory, listenerHolder)
                listenerHolder.c.add(listener)
                owner.c.uiExecutor.execute(o_2(owner, productIds, listener))
            }
        }
        val current = a
        current.e.a(current)
    }
}
