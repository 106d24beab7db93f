package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Hears whether the rewarded ad loaded (kind 0); the waiting screen picks it up from AdState. */
class OnAdLoaded(val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        AdState.loading = false
    }
}

/** Kind 1 hears whether the extra-time interstitial loaded; kind 6 is the extra-time dialog's dismissal. */
class ActionHandler(val kind: Int) : (Boolean) -> Unit, () -> Unit {
    override fun invoke(loaded: Boolean) {
        InterstitialAdManager.isLoading = false
    }

    override fun invoke() {}
}

/** Keeps a loaded rewarded ad in AdState and tells [onLoaded]. */
class RewardedLoadCallback(private val onLoaded: (Boolean) -> Unit) : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        AdState.rewardedAd = ad
        onLoaded(true)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdState.rewardedAd = null
        onLoaded(false)
    }
}
