package ads

import com.google.android.gms.ads.rewarded.RewardedAd

/** The rewarded ad the screens share. */
object AdState {
    var rewardedAd: RewardedAd? = null
    var loading = false
}
