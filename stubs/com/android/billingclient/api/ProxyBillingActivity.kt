// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import a0.PurchaseStore
import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * Play's purchase sheet. No payment can be made here, so the sheet closes as if the user dismissed it: the client
 * hears USER_CANCELED (through the purchases-updated broadcast) and the sheet finishes. Only a payment test code put
 * in PurchaseStore.paying ends it bought (RESPONSE_CODE 0 with the purchase).
 */
class ProxyBillingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paid = synchronized(PurchaseStore.paying) { PurchaseStore.paying.removeFirstOrNull() }
        if (paid != null) {
            // only test code puts a payment here: the sheet reports it bought, as Play does
            PurchaseStore.owned.add(paid)
            sendBroadcast(
                Intent(ACTION_PURCHASES_UPDATED).setPackage(packageName).putExtra("RESPONSE_CODE", 0)
                    .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", arrayListOf(paid.c.toString()))
            )
        } else sendBroadcast(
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
