package com.yandex.mobile.ads.nativeads

/** Stand-in for Yandex Mobile Ads: a loaded native ad (the stand-in loader never produces one). */
interface NativeAd {
    fun bindNativeAd(binder: NativeAdViewBinder)
}
