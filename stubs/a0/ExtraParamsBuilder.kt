// Stand-in for Google Play Billing's SubscriptionUpdateParams builder (R8 name a0.ExtraParamsBuilder): called members only.
package a0

/** The update of an existing subscription a purchase replaces; empty here (the app buys new subscriptions only). */
class ExtraParamsBuilder {
    var oldPurchaseToken: String? = null
}
