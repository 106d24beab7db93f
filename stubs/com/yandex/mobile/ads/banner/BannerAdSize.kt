package com.yandex.mobile.ads.banner

import android.content.Context

/** Stand-in for Yandex Mobile Ads: a banner's size in dp. */
class BannerAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        /** A sticky banner as wide as [width] dp (the SDK picks the height; 50 dp here). */
        @JvmStatic
        fun stickySize(context: Context, width: Int): BannerAdSize = BannerAdSize(width, 50)
    }
}
