package com.airbnb.lottie

import android.content.Context
import ads.YandexBanner
import app.config.AdConfig
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.common.AdRequestError

/**
 * Yandex banner events for the success screen's sticky banner: YandexBanner.callback hears whether
 * it loaded, and a failed load also calls AdConfig.bannerCallback. [flag] is kept as passed.
 */
class c_2(private val context: Context, private val flag: Boolean) : BannerAdEventListener {
    override fun onAdLoaded() {
        YandexBanner.callback?.invoke(true)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        YandexBanner.callback?.invoke(false)
        AdConfig.bannerCallback?.invoke()
    }
}
