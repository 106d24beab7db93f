// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

/** Result of a billing request: [a] is the response code (0 = OK), [b] the debug message. */
class BillingResult(val a: Int, val b: String) {
    val responseCode: Int get() = a
    val debugMessage: String get() = b

    override fun toString(): String = "Response Code: $a, Debug Message: $b"
}

/** The name the obfuscated app code gives [BillingResult]. */
typealias e_2 = BillingResult
