package com.yandex.mobile.ads.common

/** Stand-in for Yandex Mobile Ads: the ad unit a load asks for. */
class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build(): AdRequestConfiguration = AdRequestConfiguration(adUnitId)
    }
}
