package listeners

import androidx.lifecycle.Observer
import com.android.billingclient.api.Purchase
import prefs.AppPreferences

/** Told of each acknowledged purchase while the activity is in front: the user is premium from then on. */
class BillingListener : Observer<Purchase> {
    override fun onChanged(value: Purchase) {
        AppPreferences.prefs?.edit()?.putBoolean("IS_PRO", true)?.apply()
    }
}
