// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import a0.PurchaseStore
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * The Play Store's billing service as the client reaches it once connected. It answers a buy-intent request from the
 * store: an unknown product is refused (ITEM_UNAVAILABLE), one the account owns is refused (ITEM_ALREADY_OWNED), any
 * other gets the intent of Play's purchase sheet (ProxyBillingActivity).
 */
class BillingService(private val context: Context) {
    fun getBuyIntent(productId: String, productType: String, extraParams: Bundle?): Bundle {
        val bundle = Bundle()
        val known = PurchaseStore.catalogue.any { it.contains("\"productId\":\"$productId\"") && it.contains("\"type\":\"$productType\"") }
        val owned = synchronized(PurchaseStore.owned) {
            PurchaseStore.owned.any { it.c.optString("productId") == productId || it.c.optJSONArray("productIds")?.toString()?.contains("\"$productId\"") == true }
        }
        when {
            !known -> bundle.putInt("RESPONSE_CODE", 4).also { bundle.putString("DEBUG_MESSAGE", "Item is not available for purchase.") }
            owned -> bundle.putInt("RESPONSE_CODE", 7).also { bundle.putString("DEBUG_MESSAGE", "Item is already owned.") }
            else -> {
                bundle.putInt("RESPONSE_CODE", 0)
                val sheet = Intent(context, ProxyBillingActivity::class.java).putExtra("productId", productId)
                    .putExtra("offerTokens", extraParams?.getStringArrayList("SKU_OFFER_ID_TOKEN_LIST"))
                bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, sheet, PendingIntent.FLAG_IMMUTABLE))
            }
        }
        return bundle
    }
}
