package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/** Ends a banner load: a loaded [adView] is kept in BannerAds; [onResult] hears whether one is held. */
class BannerAdListener(private val onResult: (Boolean) -> Unit, private val adView: AdView) : AdListener() {
    override fun onAdLoaded() {
        BannerAds.isLoading = false
        BannerAds.cachedAd = adView
        onResult(true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        BannerAds.isLoading = false
        onResult(false)
    }
}
