package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdRequestError

/**
 * Stand-in for Yandex Mobile Ads' native ad loader. No ad network is reached: every load ends,
 * on the main thread as in the SDK, with a "no fill" failure for the requested unit.
 */
class NativeAdLoader(context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        Handler(Looper.getMainLooper()).post {
            listener?.onAdFailedToLoad(
                AdRequestError(AdRequestError.CODE_NO_FILL, "No ad for unit ${configuration.adUnitId}")
            )
        }
    }
}
