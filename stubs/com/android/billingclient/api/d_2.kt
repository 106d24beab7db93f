// Stand-in for Google Play Billing (com.android.billingclient.api): not the SDK, only the members the app calls.
package com.android.billingclient.api

import builders.ParamsBuilder

/** ProductDetailsParams: the product [a] bought with the offer token [b]. */
class d_2(builder: ParamsBuilder) {
    val a: ProductDetails = builder.first as ProductDetails
    val b: String? = builder.second as String?
}
