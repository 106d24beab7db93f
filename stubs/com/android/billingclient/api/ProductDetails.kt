// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import org.json.JSONObject

/** A product offered on Google Play; [c] is its product id. */
class ProductDetails(json: String) {
    val c: String = JSONObject(json).getString("productId")
}
