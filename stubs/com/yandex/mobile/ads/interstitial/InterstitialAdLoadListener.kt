package com.yandex.mobile.ads.interstitial

import com.yandex.mobile.ads.common.AdRequestError

/** Stand-in for Yandex Mobile Ads: result of an interstitial load. */
interface InterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: InterstitialAd)

    fun onAdFailedToLoad(error: AdRequestError)
}
