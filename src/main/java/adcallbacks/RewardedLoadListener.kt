package adcallbacks

import ads.RewardedAdLoader
import ads.FullScreenCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The AdMob rewarded ad load: a loaded ad is kept in RewardedAdLoader (its full-screen events
 * reset the slot, FullScreenCallback kind [kind]), and [onAdLoaded] hears whether one loaded.
 */
class RewardedLoadListener(private val onAdLoaded: (Any?) -> Any?, private val kind: Int) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        ad.fullScreenContentCallback = FullScreenCallback(kind)
        RewardedAdLoader.rewardedAd = ad
        RewardedAdLoader.loading = false
        onAdLoaded.invoke(true)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        RewardedAdLoader.rewardedAd = null
        RewardedAdLoader.loading = false
        onAdLoaded.invoke(false)
    }
}
