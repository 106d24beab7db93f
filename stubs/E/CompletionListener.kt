// Stand-in for Google Play Billing's request timeouts (R8 name E.CompletionListener; kind 27 = acknowledgement timed out).
package E

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.w_2
import com.android.billingclient.api.y_2

class CompletionListener(val kind: Int, val client: BillingClientImpl, val listener: Any?) : Runnable {
    override fun run() {
        val result = y_2.k
        client.j(w_2.a(24, 3, result))
        (listener as AcknowledgePurchaseResponseListener).onPurchaseChecked(result)
    }
}
