package nativead

import ads.AdLoaderState
import app.config.AdConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The home screen's AdMob native ad load (AdSetupAction): AdSetupAction uses it as the load's
 * AdListener (kind 0) and, as ConsumerAction(25), as its forNativeAd listener; both kinds do the
 * same. A loaded ad goes to the home slot (AdLoaderState), and AdConfig.callback is told whether
 * it loaded.
 */
class NativeAdListener(private val kind: Int) : AdListener(), NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(ad: NativeAd) {
        AdLoaderState.nativeAd = ad
        AdLoaderState.loading = false
        AdConfig.callback?.invoke(true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        AdLoaderState.loading = false
        AdConfig.callback?.invoke(false)
    }
}
