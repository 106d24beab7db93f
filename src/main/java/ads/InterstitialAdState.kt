package ads

import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader

/** The Yandex interstitial slot (splash, connection and report screens): the loader, the loaded ad and the load state. */
object InterstitialAdState {
    var loader: InterstitialAdLoader? = null
    var interstitialAd: InterstitialAd? = null
    var isLoading = false
    var isLoaded = false
    var loadFailed = false

    /** The same flag as [isLoading]. */
    @get:JvmName("getLoadingFlag")
    @set:JvmName("setLoadingFlag")
    var loading: Boolean
        get() = isLoading
        set(value) {
            isLoading = value
        }
}
