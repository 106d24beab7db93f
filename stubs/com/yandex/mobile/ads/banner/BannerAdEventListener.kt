package com.yandex.mobile.ads.banner

import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData

/** Stand-in for Yandex Mobile Ads: hears how a banner load ends. */
interface BannerAdEventListener {
    fun onAdLoaded()

    fun onAdFailedToLoad(error: AdRequestError)

    // The SDK's other events (DelegatingAdapter hears them); a listener that ignores them need not write them.
    fun onAdClicked() {}

    fun onLeftApplication() {}

    fun onReturnedToApplication() {}

    fun onImpression(data: ImpressionData?) {}
}
