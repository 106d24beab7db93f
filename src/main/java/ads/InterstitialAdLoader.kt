package ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** The app's AdMob interstitial slot (not the SDK loader): the loaded ad, whether a load runs, and the callback told how it ended. */
object InterstitialAdLoader {
    var callback: ((Boolean) -> Unit)? = null
    var interstitial: InterstitialAd? = null
    var loading = false

    /** The same callback as [callback]. */
    var loadCallback: ((Boolean) -> Unit)?
        get() = callback
        set(value) {
            callback = value
        }

    // The home screen preloads its connect interstitial here (InterstitialAdLoadingTask); FullScreenCallback(2) clears the slot when it closes.
    fun loadInterstitial(context: Context, adUnitId: String) {
        if (loading || interstitial != null || adUnitId.isEmpty()) return
        loading = true
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                ad.fullScreenContentCallback = FullScreenCallback(2)
                interstitial = ad
                loading = false
                callback?.invoke(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitial = null
                loading = false
                callback?.invoke(false)
            }
        })
    }
}
