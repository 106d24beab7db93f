// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

/** The fixed results the client reports when it refuses or fails a request. */
object y_2 {
    @JvmField val a = BillingResult(0, "")
    @JvmField val f = BillingResult(-2, "Play Store version installed does not support extra parameters.")
    @JvmField val l = BillingResult(-2, "Client does not support subscriptions.")
    @JvmField val n = BillingResult(-2, "Play Store version installed does not support multi-item purchases.")
    @JvmField val o = BillingResult(-2, "Play Store version installed does not support offer id tokens.")
    @JvmField val p = BillingResult(-2, "Play Store version installed does not support ProductDetails.")
    @JvmField val r = BillingResult(-1, "Billing service is not connected.")
    @JvmField val b = BillingResult(-2, "Client does not support acknowledging purchases.")
    @JvmField val g = BillingResult(5, "Invalid purchase token.")
    @JvmField val j = BillingResult(-1, "Service connection is disconnected.")
    @JvmField val k = BillingResult(-3, "Timeout communicating with service.")

    /** A result with [code] and [message]. */
    @JvmStatic
    fun a(code: Int, message: String): BillingResult = BillingResult(code, message)
}
