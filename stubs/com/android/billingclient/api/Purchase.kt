// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import org.json.JSONObject

/** A purchase as Google Play reports it; [c] is its original JSON. */
class Purchase(originalJson: String) {
    val c = JSONObject(originalJson)
}
