package com.yandex.mobile.ads.common

/** Stand-in for Yandex Mobile Ads: why a loaded ad could not be shown. */
class AdError(val description: String)
