package com.google.android.ump

import android.content.Context

/** Stand-in for the UMP consent SDK's entry point: one consent information per process. */
object UserMessagingPlatform {
    private val consentInformation by lazy { ConsentInformation() }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation
}
