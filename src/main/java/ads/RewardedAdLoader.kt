package ads

import com.google.android.gms.ads.rewarded.RewardedAd

/** The app's AdMob rewarded ad slot (not the SDK loader): the loaded ad, whether a load runs, and the callback told how it ended. */
object RewardedAdLoader {
    var callback: ((Boolean) -> Unit)? = null
    var rewardedAd: RewardedAd? = null
    var loading = false

    /** The same slot as [rewardedAd]. */
    var ad: RewardedAd?
        get() = rewardedAd
        set(value) {
            rewardedAd = value
        }
}
