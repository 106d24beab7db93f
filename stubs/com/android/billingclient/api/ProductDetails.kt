// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import org.json.JSONObject

/**
 * A product offered on Google Play, read from its JSON as Play sends it: [c] is its product id, [d] its type
 * ("subs" or "inapp"), [b] the JSON itself and [h] the subscription offers (null for a one-time product).
 */
class ProductDetails(json: String) {
    val b = JSONObject(json)
    val c: String = b.getString("productId")
    val d: String = b.optString("type")
    /** The legacy SKU details token and serialized doc id Play may send (empty / null here). */
    val f: String = b.optString("skuDetailsToken")
    val g: String? = if (b.has("serializedDocid")) b.getString("serializedDocid") else null
    val h: List<SubscriptionOfferDetails>? = b.optJSONArray("subscriptionOfferDetails")?.let { offers ->
        (0 until offers.length()).map { SubscriptionOfferDetails(offers.getJSONObject(it)) }
    }

    /** The offer of a one-time product; null for a subscription. */
    fun a(): OneTimePurchaseOfferDetails? = b.optJSONObject("oneTimePurchaseOfferDetails")?.let { OneTimePurchaseOfferDetails(it) }

    // The public names, as the second app reads them.
    val productId: String get() = c
    val productType: String get() = d
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? get() = h
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? get() = a()

    override fun toString(): String = "ProductDetails{parsedJson=$b, productId='$c', productType='$d'}"
}

/** The name the obfuscated app code gives [ProductDetails]. */
typealias j = ProductDetails
