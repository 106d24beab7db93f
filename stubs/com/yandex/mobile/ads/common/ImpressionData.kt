package com.yandex.mobile.ads.common

/** Stand-in for Yandex Mobile Ads: data of an ad impression. */
interface ImpressionData {
    val rawData: String
}
