package com.yandex.mobile.ads.rewarded

import android.app.Activity

/** Stand-in for Yandex Mobile Ads: a loaded rewarded ad (the stand-in loader never produces one). */
interface RewardedAd {
    fun setAdEventListener(listener: RewardedAdEventListener?)

    fun show(activity: Activity)
}
