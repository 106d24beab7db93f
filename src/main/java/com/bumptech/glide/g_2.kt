package com.bumptech.glide

import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener

/**
 * Yandex interstitial events for a screen's after-ad step: the step gets true when the ad is
 * closed and false when it could not be shown.
 */
class g_2(private val onDone: (Boolean) -> Any?) : InterstitialAdEventListener {
    override fun onAdShown() {
    }

    override fun onAdFailedToShow(adError: AdError) {
        onDone(false)
    }

    override fun onAdDismissed() {
        onDone(true)
    }

    override fun onAdClicked() {
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
    }
}
