package M0

import Z4.BillingViewModel
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Billing connection callbacks, selected by [kind] (21: BillingViewModel's connection). */
class RetryAction(val owner: Any?, val kind: Int) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        (owner as BillingViewModel).stateLiveData.postValue(billingResult.a == 0)
    }

    /** Connects again while retries are left; startConnection sets their number. */
    override fun onBillingServiceDisconnected() {
        val viewModel = owner as BillingViewModel
        viewModel.stateLiveData.postValue(false)
        if (viewModel.retryCount-- > 0) {
            viewModel.billingClient.e(this)
        }
    }
}
