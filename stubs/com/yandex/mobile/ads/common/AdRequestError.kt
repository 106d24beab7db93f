package com.yandex.mobile.ads.common

/** Stand-in for Yandex Mobile Ads: why an ad did not load. */
class AdRequestError(val code: Int, val description: String) {
    companion object {
        const val CODE_NO_FILL = 4
    }
}
