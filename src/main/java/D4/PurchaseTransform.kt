package D4

import com.android.billingclient.api.Purchase

/** Transforms over billing data, selected by [kind] (9: the purchases to whether premium is active). */
class PurchaseTransform(val kind: Int) : (Any?) -> Any? {

    /** A purchase counts once it is no longer pending (purchaseState 4). */
    override fun invoke(purchases: Any?): Any? {
        return (purchases as List<*>?)?.any { (it as Purchase).c.optInt("purchaseState", 1) != 4 } == true
    }
}
