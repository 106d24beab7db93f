// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import org.json.JSONArray

/** The pricing phases of an offer in the order they apply; [b] is the list. */
class PricingPhases(json: JSONArray) {
    val b: List<PricingPhase> = (0 until json.length()).map { PricingPhase(json.getJSONObject(it)) }
}
