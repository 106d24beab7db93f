package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/** Ends a native ad load (kind 1: main screen) and tells [onResult] whether an ad is held. */
class NativeAdListener(val kind: Int, private val onResult: (Boolean) -> Unit) : AdListener() {
    override fun onAdLoaded() {
        NativeAdManager.isLoading = false
        onResult(NativeAdManager.nativeAd != null)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        NativeAdManager.isLoading = false
        onResult(false)
    }
}
