package com.yandex.mobile.ads.banner

import com.yandex.mobile.ads.common.AdRequestError

/** Stand-in for Yandex Mobile Ads: hears how a banner load ends. */
interface BannerAdEventListener {
    fun onAdLoaded()

    fun onAdFailedToLoad(error: AdRequestError)
}
