package ads

import com.google.android.gms.ads.nativead.NativeAd

/** The AdMob native ad slot (home, language and onboarding screens): the loaded ad and whether a load runs. */
object AdLoaderState {
    var nativeAd: NativeAd? = null
    var loading = false

    /** The same slot as [nativeAd]. */
    var ad: NativeAd?
        get() = nativeAd
        set(value) {
            nativeAd = value
        }
}
