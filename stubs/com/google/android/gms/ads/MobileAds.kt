package com.google.android.gms.ads

import android.content.Context
import android.util.Log

/**
 * Stand-in for the Google Mobile Ads SDK's entry point. Initialising only records that it ran;
 * no ad network is reached, so ads here never load.
 */
object MobileAds {
    @Volatile
    var isInitialized = false
        private set

    @JvmStatic
    fun initialize(context: Context) {
        isInitialized = true
        Log.i("MobileAds", "initialized (stand-in, no ads are served)")
    }
}
