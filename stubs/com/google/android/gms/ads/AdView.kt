package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

/**
 * Stand-in for Google Mobile Ads' banner view. No ad network is reached: every load ends, on the
 * main thread as in the SDK, with a "no fill" failure for the view's unit.
 */
class AdView(context: Context) : FrameLayout(context) {
    @set:JvmName("adUnitId")
    var adUnitId: String = ""
    var adListener: AdListener? = null
    var adSize: AdSize? = null
        private set

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            adListener?.onAdFailedToLoad(
                LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad for unit $adUnitId", "com.google.android.gms.ads")
            )
        }
    }

    /** Ends the banner: its listener hears nothing more and its content is removed. */
    fun destroy() {
        adListener = null
        removeAllViews()
    }
}
