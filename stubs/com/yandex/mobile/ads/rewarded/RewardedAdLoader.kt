package com.yandex.mobile.ads.rewarded

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError

/**
 * Stand-in for Yandex Mobile Ads' rewarded loader. No ad network is reached: every load ends, on
 * the main thread as in the SDK, with a "no fill" failure for the requested unit.
 */
class RewardedAdLoader(context: Context) {
    private var listener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        Handler(Looper.getMainLooper()).post {
            listener?.onAdFailedToLoad(
                AdRequestError(AdRequestError.CODE_NO_FILL, "No ad for unit ${configuration.adUnitId}")
            )
        }
    }
}
