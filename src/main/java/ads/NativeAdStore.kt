package ads

import com.google.android.gms.ads.nativead.NativeAd

/** The AdMob native ad slot of the connection result screen. */
object NativeAdStore {
    var nativeAd: NativeAd? = null

    /** The same slot as [nativeAd]. */
    var ad: NativeAd?
        get() = nativeAd
        set(value) {
            nativeAd = value
        }

    // True while the success screen's native ad load runs (SuccessAdsTask).
    var loading = false
}
