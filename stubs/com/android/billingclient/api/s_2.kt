// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import android.os.Bundle
import java.util.concurrent.Callable

/** The buy-intent request with extra params ([requestType] is the billing API version), run on the billing thread. */
class s_2(
    val client: BillingClientImpl,
    val requestType: Int,
    val productId: String,
    val productType: String,
    val params: Any?,
    val extraParams: Bundle,
) : Callable<Bundle?> {
    override fun call(): Bundle? = client.d?.b?.getBuyIntent(productId, productType, extraParams)
}
