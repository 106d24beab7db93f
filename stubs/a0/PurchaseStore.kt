// Stand-in for Google Play Billing's client settings object (R8 name a0.PurchaseStore): called members only.
package a0

import com.android.billingclient.api.Purchase
import java.util.Collections

/** What the billing stand-in's account owns: nothing, unless test code adds purchases to [owned]. */
class PurchaseStore {
    companion object {
        @JvmField
        val owned: MutableList<Purchase> = Collections.synchronizedList(ArrayList())
    }
}
