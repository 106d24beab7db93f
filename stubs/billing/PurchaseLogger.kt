// Stand-in for the Facebook SDK's in-app purchase auto-logging (InAppPurchaseActivityLifecycleTracker,
// here under billing.PurchaseLogger): only the members the apps call.
package billing

import android.content.Context
import org.json.JSONObject

object PurchaseLogger {
    /** Play's in-app billing service object once bound; none here. */
    @JvmStatic
    var billingService: Any? = null

    /** The purchases logged, each with whether it is a subscription. */
    val logged = ArrayList<Pair<JSONObject, Boolean>>()

    /** Logs each purchase (its JSON) as a purchase or, with [subscription], as a subscription. */
    @JvmStatic
    fun logPurchases(context: Context, purchases: ArrayList<String>?, subscription: Boolean) {
        for (purchase in purchases ?: return) {
            logged.add(JSONObject(purchase) to subscription)
        }
    }
}
