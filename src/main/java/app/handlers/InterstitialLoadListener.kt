/*
 * Records how a Yandex interstitial load ended in the shared InterstitialAdState flags, so other
 * code can check whether an ad is ready without holding this listener.
 */
package app.handlers

import ads.InterstitialAdState
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener

/** The Yandex splash interstitial load (kind 12): its result goes to InterstitialAdState. */
class InterstitialLoadListener(private val kind: Int) : InterstitialAdLoadListener {
    /**
     * On success the ad is kept and the flags read loaded, not failed and no longer loading.
     */
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        InterstitialAdState.interstitialAd = interstitialAd
        InterstitialAdState.isLoaded = true
        InterstitialAdState.loadFailed = false
        InterstitialAdState.isLoading = false
    }

    /**
     * On failure the kept ad is dropped, so a failed load never leaves an earlier ad in place;
     * isLoading is cleared in both callbacks.
     */
    override fun onAdFailedToLoad(error: AdRequestError) {
        InterstitialAdState.interstitialAd = null
        InterstitialAdState.isLoaded = false
        InterstitialAdState.loadFailed = true
        InterstitialAdState.isLoading = false
    }
}
