// Stand-in for the UMP consent SDK's load-and-show flow (here ads.ConsentFlow): it tells the app's listener
// once, when the flow is over.
package ads

import android.app.Activity
import com.google.android.ump.FormError
import consent.ConsentListener

class ConsentFlow(val activity: Activity, private val listener: ConsentListener?) {
    private var done = false

    /** No form is needed: the flow is over at once. */
    fun start() = onConsentFormDismissed(null)

    fun onConsentFormDismissed(error: FormError?) {
        if (done) return
        done = true
        listener?.onConsentFormDismissed(error)
    }
}
