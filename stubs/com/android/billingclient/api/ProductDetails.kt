// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the apps call.
package com.android.billingclient.api

import org.json.JSONObject

/** A product offered on Google Play; [c] is its product id. */
class ProductDetails(json: String) {
    private val source = JSONObject(json)
    val c: String = source.getString("productId")
    val productId: String get() = c
    val productType: String = source.optString("type")

    /** The offers of a subscription (null for a one-time product). */
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = source.optJSONArray("subscriptionOfferDetails")?.let { offers ->
        (0 until offers.length()).map { SubscriptionOfferDetails(offers.getJSONObject(it).optString("offerIdToken")) }
    }

    /** The price of a one-time product (null for a subscription). */
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? = source.optJSONObject("oneTimePurchaseOfferDetails")?.let {
        OneTimePurchaseOfferDetails(it.optString("formattedPrice"))
    }

    class SubscriptionOfferDetails(val offerToken: String)

    class OneTimePurchaseOfferDetails(val formattedPrice: String)
}
