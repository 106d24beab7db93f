// Stand-in for Google Play Billing's SubscriptionUpdateParams (R8 name a0.OldSkuInfo): called members only.
package a0

/** The replaced subscription's details; [kind] is the builder's code (10: none replaced). */
class OldSkuInfo(val kind: Int)
