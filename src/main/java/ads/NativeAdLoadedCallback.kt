package ads

import app.config.AdConfig
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The success screen's AdMob native ad (kind 3): the loaded ad is kept in NativeAdStore, the load
 * ends, and AdConfig.callback hears true.
 */
class NativeAdLoadedCallback(private val kind: Int) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        NativeAdStore.nativeAd = ad
        NativeAdStore.loading = false
        AdConfig.callback?.invoke(true)
    }
}
