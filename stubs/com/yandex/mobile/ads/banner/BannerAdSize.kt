package com.yandex.mobile.ads.banner

import android.content.Context

/** Stand-in for Yandex Mobile Ads: a banner's size; a sticky banner is as wide as asked (in dp), with the SDK's height left open. */
class BannerAdSize private constructor(val width: Int) {
    companion object {
        @JvmStatic
        fun stickySize(context: Context, width: Int): BannerAdSize = BannerAdSize(width)
    }
}
