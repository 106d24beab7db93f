// Stand-in for Yandex Mobile Ads' SDK settings: the debug error indicator switch.
package com.yandex.mobile.ads.common

object MobileAds {
    @Volatile
    var debugErrorIndicatorEnabled = false
        private set

    @JvmStatic
    fun enableDebugErrorIndicator(enabled: Boolean) {
        debugErrorIndicatorEnabled = enabled
    }
}
