// Stand-in for Google Play Billing's request parameters (R8 name L3.RequestParams; kind 4 = AcknowledgePurchaseParams).
package L3

class RequestParams(val kind: Int) {
    /** kind 4: the purchase token to acknowledge */
    var c: String? = null
}
