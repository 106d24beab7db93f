package billing

import com.android.billingclient.api.ProductDetails

/** A product the store offers, as the screens name it. */
typealias ProductInfo = ProductDetails

/** An offer on a premium screen: a product the store offers. */
typealias ProductOffer = ProductDetails
