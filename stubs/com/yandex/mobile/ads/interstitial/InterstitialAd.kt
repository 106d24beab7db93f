package com.yandex.mobile.ads.interstitial

import android.app.Activity

/** Stand-in for Yandex Mobile Ads: a loaded interstitial (the stand-in loader never produces one). */
interface InterstitialAd {
    fun setAdEventListener(listener: InterstitialAdEventListener?)

    fun show(activity: Activity)
}
