// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

/** The client's connection to Play's billing service; [b] is the bound service, null until it connects. */
class BillingServiceConnection {
    var b: BillingService? = null
}
