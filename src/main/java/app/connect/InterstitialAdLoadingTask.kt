/*
 * After a one-second pause, starts loading a connection interstitial for the fragment's activity.
 * When the isRussian preference is true, it builds a Yandex InterstitialAdLoader, stores it in
 * InterstitialAdState and requests the ad unit named in resources. Otherwise it loads
 * AdConfig.connectionInterstitialAdId through the app's own loader.
 */
package app.connect

import ads.InterstitialAdState
import ads.InterstitialAdLoader as InterstitialLoader
import app.runnable.AppPreferences
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import app.config.AdConfig
import kotlinx.coroutines.delay
import ads.AdListenerFactory

internal suspend fun InterstitialAdLoadingTask(fragment: ConnectFragment) {
    delay(1_000L)
    // If the fragment has been detached during the delay, no ad is requested.
    val context = fragment.activity ?: return
    if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
        val adUnitId = context.getString(R.string.yandex_interstitial_ad_unit_id)
        // The loaded flag is cleared before a new request, so the shared state does not mark an ad
        // as loaded while the new request is pending.
        if (InterstitialAdState.isLoaded) {
            InterstitialAdState.isLoaded = false
        }
        val interstitialAdLoader = InterstitialAdLoader(context)
        interstitialAdLoader.setAdLoadListener(AdListenerFactory(12))
        InterstitialAdState.loader = interstitialAdLoader
        val adRequestConfiguration = AdRequestConfiguration.Builder(adUnitId).build()
        InterstitialAdState.loader?.loadAd(adRequestConfiguration)
    } else {
        InterstitialLoader.loadInterstitial(context, AdConfig.connectionInterstitialAdId)
    }
}
