// Stand-in for the UMP consent SDK's form-load-failed listener (merged name zzbj): the flow ends with the error.
package com.google.android.gms.internal.consent_sdk

import ads.ConsentFlow
import com.google.android.ump.FormError

class zzbj(private val flow: ConsentFlow) {
    fun zza(error: FormError) = flow.onConsentFormDismissed(error)
}
