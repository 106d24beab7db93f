// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import org.json.JSONObject

/** The offer of a one-time product: [c] is its offer token. */
class OneTimePurchaseOfferDetails(json: JSONObject) {
    val c: String? = json.optString("offerIdToken").ifEmpty { null }
    val formattedPrice: String = json.optString("formattedPrice")
}
