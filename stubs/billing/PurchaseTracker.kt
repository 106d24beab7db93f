// Stand-in for the Facebook SDK's in-app purchase tracking start (InAppPurchaseManager, here under
// billing.PurchaseTracker): only the members the apps call.
package billing

object PurchaseTracker {
    /** The tracker itself. */
    @JvmStatic
    val instance: PurchaseTracker
        get() = this

    /** Whether purchases are tracked. */
    var tracking = false

    fun startTracking() {
        tracking = true
    }
}
