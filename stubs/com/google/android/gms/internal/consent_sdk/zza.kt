// Stand-in for the UMP consent SDK's internal component (merged name zza): the consent information and the
// consent form loader of an app. Only the members the apps call.
package com.google.android.gms.internal.consent_sdk

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class zza private constructor(private val context: Context) {
    fun zzb(): ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    fun zzc(): zzbk = zzbk()

    companion object {
        @JvmStatic
        fun zza(context: Context): zza = com.google.android.gms.internal.consent_sdk.zza(context.applicationContext ?: context)
    }
}
