package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError

/**
 * Stand-in for Google Mobile Ads' interstitial. No ad network is reached: load ends, on the main
 * thread as in the SDK, with a "no fill" failure, so no interstitial is ever shown.
 */
abstract class InterstitialAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                callback.onAdFailedToLoad(
                    LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad for unit $adUnitId", "com.google.android.gms.ads")
                )
            }
        }
    }
}
