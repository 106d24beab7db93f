package com.yandex.mobile.ads.nativeads

import com.yandex.mobile.ads.common.ImpressionData

/** Stand-in for Yandex Mobile Ads: told of a native ad's events. */
interface NativeAdEventListener {
    fun onAdClicked()

    fun onImpression(data: ImpressionData?)

    fun onLeftApplication()

    fun onReturnedToApplication()
}
