package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The AdMob interstitial load result for the disconnect dialog's slot (kind 0, DisconnectInterstitial, which
 * FullScreenCallback(0) clears when the ad closes).
 */
class InterstitialLoadCallback(private val kind: Int) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        ad.fullScreenContentCallback = FullScreenCallback(kind)
        DisconnectInterstitial.ad = ad
        DisconnectInterstitial.loading = false
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        DisconnectInterstitial.ad = null
        DisconnectInterstitial.loading = false
    }
}
