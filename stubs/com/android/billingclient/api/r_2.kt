// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import L3.RequestParams
import a0.PurchaseStore

/** Requests the client runs on its billing thread, selected by [kind] (3: a buy intent, 4: acknowledge a purchase). */
class r_2(val client: BillingClientImpl, val first: Any?, val second: Any?, val kind: Int) : java.util.concurrent.Callable<Any?> {
    override fun call(): Any? {
        if (kind == 3) {
            // kind 3: first = the product id, second = the product type
            return client.d?.b?.getBuyIntent(first as String, second as String, null)
        }
        // kind 4: first = the acknowledge params, second = the listener
        val token = (first as RequestParams).c
        val listener = second as AcknowledgePurchaseResponseListener
        val purchase = synchronized(PurchaseStore.owned) {
            PurchaseStore.owned.firstOrNull { it.c.optString("token", it.c.optString("purchaseToken")) == token }
        }
        val result = if (purchase == null) {
            BillingResult(8, "Item is not owned by the user.")
        } else {
            purchase.c.put("acknowledged", true)
            BillingResult(0, "")
        }
        client.c.post { listener.onPurchaseChecked(result) }
        return null
    }
}
