package state

import androidx.lifecycle.Observer
import com.android.billingclient.api.Purchase
import com.valtavo.gravity.viewmodels.BillingHelper
import prefs.AppPreferences

/** Keeps IS_PRO to what the account owns, and has each owned purchase acknowledged. */
class PurchaseObserver(private val billingHelper: BillingHelper) : Observer<Any> {
    override fun onChanged(value: Any) {
        val purchases = (value as List<*>).filterIsInstance<Purchase>()
        AppPreferences.prefs?.edit()?.putBoolean("IS_PRO", purchases.isNotEmpty())?.apply()
        purchases.forEach(billingHelper::acknowledgePurchase)
    }
}
