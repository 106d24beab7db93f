// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

/** Builds the log record of a refused or failed request, for [BillingClientImpl.j]. */
object w_2 {
    @JvmStatic
    fun a(reason: Int, requestType: Int, result: BillingResult): String =
        "request $requestType failed (reason $reason): $result"
}
