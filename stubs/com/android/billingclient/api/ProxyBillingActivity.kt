// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Play's purchase sheet. No payment can be made here, so the sheet closes as if the user dismissed it: the client
 * hears USER_CANCELED (through the purchases-updated broadcast) and the sheet finishes.
 */
class ProxyBillingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sendBroadcast(
            Intent(ACTION_PURCHASES_UPDATED).setPackage(packageName)
                .putExtra("RESPONSE_CODE", 1)
                .putExtra("DEBUG_MESSAGE", "User canceled.")
        )
        finish()
    }

    companion object {
        const val ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED"
    }
}
