package ads

import com.google.android.gms.ads.AdView

/** The banner the screens share; ads.BannerAdState and ads.BannerState stand for this object. */
object BannerAds {
    var cachedAd: AdView? = null
    var isLoading = false
    var ad: AdView?
        get() = cachedAd
        set(value) { cachedAd = value }
}
