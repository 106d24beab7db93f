package billing

/** The products the premium screens offer, as the store reported them. */
class BillingProducts(val lifetime: ProductInfo?, val subscription: Subscriptions = Subscriptions(null, null, null))

/** The subscriptions on sale, by period. */
class Subscriptions(val yearly: ProductInfo?, val weekly: ProductInfo?, val monthly: ProductInfo?)
