package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** Keeps a loaded interstitial in the shared holder (kind 0: the connect interstitial). */
class InterstitialLoadCallback(val kind: Int) : InterstitialAdLoadCallback() {
    private var onLoaded: ((Boolean) -> Unit)? = null

    /** The extra-time interstitial: [onLoaded] hears whether it loaded. */
    constructor(onLoaded: (Boolean) -> Unit) : this(1) {
        this.onLoaded = onLoaded
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        InterstitialAdManager.isLoading = false
        InterstitialAdManager.interstitialAd = ad
        onLoaded?.invoke(true)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        InterstitialAdManager.isLoading = false
        InterstitialAdManager.interstitialAd = null
        onLoaded?.invoke(false)
    }
}
