package connection

import app.config.AdConfig
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

/** A failed consent info update: ads are not requested, and the splash gets the result false. */
class ConsentFailureListener(
    private val onResult: (Boolean) -> Any?,
    private val kind: Int,
) : ConsentInformation.OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        onResult(false)
        AdConfig.onConsentResult(false)
    }
}
