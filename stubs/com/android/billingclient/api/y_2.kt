// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

/** The fixed results the client reports when it refuses or fails a request. */
object y_2 {
    @JvmField val b = BillingResult(-2, "Client does not support acknowledging purchases.")
    @JvmField val g = BillingResult(5, "Invalid purchase token.")
    @JvmField val j = BillingResult(-1, "Service connection is disconnected.")
    @JvmField val k = BillingResult(-3, "Timeout communicating with service.")
}
