// Stand-in for the UMP consent SDK's ConsentForm.OnConsentFormDismissedListener (here consent.ConsentListener):
// told when the consent flow is over, with the error if it failed.
package consent

import com.google.android.ump.FormError

fun interface ConsentListener {
    fun onConsentFormDismissed(error: FormError?)
}
