package com.yandex.mobile.ads.rewarded

/** Stand-in for Yandex Mobile Ads: the reward a rewarded ad grants. */
interface Reward {
    val amount: Int
    val type: String
}
