package com.yandex.mobile.ads.rewarded

import com.yandex.mobile.ads.common.AdRequestError

/** Stand-in for Yandex Mobile Ads: result of a rewarded ad load. */
interface RewardedAdLoadListener {
    fun onAdLoaded(rewarded: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}
