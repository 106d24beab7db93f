/*
 * Starts a Yandex native ad load and reports it the same way the AdMob path in NativeAds does: a
 * loaded ad goes to NativeState.nativeAd, and NativeAds.loadCallback hears true or false.
 */
package app.adflow

import android.app.Activity
import ads.NativeAds
import ads.NativeState
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

/** Yandex native ads (the Russian path): the loaded ad goes to NativeState, the outcome to NativeAds.loadCallback. */
object YandexNativeAds {
    fun showAd(activity: Activity, adUnitId: String) {
        val loader = NativeAdLoader(activity)
        // Kept in NativeState, the loader stays referenced after showAd returns, until a later
        // call replaces it.
        NativeState.loader = loader
        loader.setNativeAdLoadListener(object : NativeAdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                NativeState.nativeAd = nativeAd
                // The ad is stored before the callback runs, so the callback can read
                // NativeState.nativeAd.
                NativeAds.loadCallback?.invoke(true)
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                NativeAds.loadCallback?.invoke(false)
            }
        })
        loader.loadAd(NativeAdRequestConfiguration.Builder(adUnitId).build())
    }
}
