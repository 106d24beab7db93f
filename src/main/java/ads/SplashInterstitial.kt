package ads

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * The AdMob splash interstitial slot: loadSplash fills it, FullScreenCallback(1) clears it and
 * reports to loadCallback when the ad closes or fails to show.
 */
object SplashInterstitial {
    var interstitial: InterstitialAd? = null
    var loadCallback: ((Boolean) -> Any?)? = null
    var loadFailed = false

    fun loadSplash(activity: Activity, adId: String) {
        loadFailed = false
        InterstitialAd.load(activity, adId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                ad.fullScreenContentCallback = FullScreenCallback(1)
                interstitial = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitial = null
                loadFailed = true
            }
        })
    }
}
