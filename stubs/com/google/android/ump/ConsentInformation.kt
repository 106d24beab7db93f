package com.google.android.ump

import android.app.Activity
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the UMP consent SDK's consent information. There is no consent server here: an
 * update request finds that consent is not required, reports success on the main thread, and from
 * then on ads may be requested.
 */
class ConsentInformation internal constructor() {
    /** One of the [ConsentStatus] values; UNKNOWN until a consent info update has run. */
    var consentStatus = ConsentStatus.UNKNOWN
        private set

    fun canRequestAds(): Boolean =
        consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener,
    ) {
        Handler(Looper.getMainLooper()).post {
            consentStatus = ConsentStatus.NOT_REQUIRED
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}
