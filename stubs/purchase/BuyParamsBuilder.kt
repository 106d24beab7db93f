// Stand-in for Google Play Billing's BillingFlowParams (R8 name purchase.BuyParamsBuilder): called members only.
package purchase

import a0.OldSkuInfo

/** What a purchase flow buys: the product params ([productParams]), legacy SKU details, and the update info. */
class BuyParamsBuilder(val flags: Byte, val kind: Int) {
    var hasExtraParams = false
    var oldSkuInfo: OldSkuInfo? = null
    var skuDetailsList: Any? = null
    var productParams: Any? = null
}
