package com.yandex.mobile.ads.nativeads

/** Stand-in for Yandex Mobile Ads: the native ad unit a load asks for. */
class NativeAdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build(): NativeAdRequestConfiguration = NativeAdRequestConfiguration(adUnitId)
    }
}
