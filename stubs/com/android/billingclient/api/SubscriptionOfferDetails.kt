// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import org.json.JSONObject

/** One offer (a base plan or an offer on it) of a subscription: [a] offer id (null for a base plan), [b] offer token, [c] its pricing phases. */
class SubscriptionOfferDetails(json: JSONObject) {
    val a: String? = if (json.isNull("offerId")) null else json.optString("offerId")
    val b: String = json.getString("offerIdToken")
    val c = PricingPhases(json.getJSONArray("pricingPhases"))
    val offerToken: String get() = b
}

/** The name the obfuscated app code gives [SubscriptionOfferDetails]. */
typealias i = SubscriptionOfferDetails
