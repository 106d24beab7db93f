package ads

import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoader

/** The Yandex native ad slot the splash preloads for the onboarding screen: the loader and the loaded ad. */
object NativeState {
    var loader: NativeAdLoader? = null
    var nativeAd: NativeAd? = null

    /** The same slot as [nativeAd]. */
    var state: NativeAd?
        get() = nativeAd
        set(value) {
            nativeAd = value
        }
}
