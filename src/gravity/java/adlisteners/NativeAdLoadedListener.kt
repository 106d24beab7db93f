package adlisteners

import ads.NativeAdManager
import com.google.android.gms.ads.nativead.NativeAd

/** Keeps a loaded native ad in the shared holder (kind 7: main screen). */
class NativeAdLoadedListener(val kind: Int) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        NativeAdManager.isLoading = false
        NativeAdManager.nativeAd = ad
    }
}
