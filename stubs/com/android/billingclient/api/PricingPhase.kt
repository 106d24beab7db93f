// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import org.json.JSONObject

/** One pricing phase: [a] the formatted price, [b] the ISO 8601 billing period (P1M, P1Y, P3D ...). */
class PricingPhase(json: JSONObject) {
    val a: String = json.getString("formattedPrice")
    val b: String = json.getString("billingPeriod")
}

/** The name the obfuscated app code gives [PricingPhase]. */
typealias h_2 = PricingPhase
