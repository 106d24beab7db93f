package com.yandex.mobile.ads.nativeads

import com.yandex.mobile.ads.common.AdRequestError

/** Stand-in for Yandex Mobile Ads: result of a native ad load. */
interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)

    fun onAdFailedToLoad(error: AdRequestError)
}
