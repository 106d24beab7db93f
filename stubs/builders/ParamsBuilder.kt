// Stand-in for Google Play Billing's parameter builders (R8 name builders.ParamsBuilder): kind 21 builds
// BillingFlowParams (first = the product params list, second = the subscription update params), kind 22
// ProductDetailsParams (first = the ProductDetails, second = the offer token).
package builders

class ParamsBuilder(val kind: Int, val flag: Boolean) {
    var first: Any? = null
    var second: Any? = null
}
