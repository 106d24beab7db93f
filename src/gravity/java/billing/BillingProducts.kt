package billing

/** The products the premium screens offer, as the store reported them. */
class BillingProducts(val lifetime: ProductInfo?)
