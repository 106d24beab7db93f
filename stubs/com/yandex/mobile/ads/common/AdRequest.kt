package com.yandex.mobile.ads.common

/** Stand-in for Yandex Mobile Ads: a banner ad request (it carries nothing here). */
class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
