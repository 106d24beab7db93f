package yandexads

import ads.RewardedAdStore
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener

/** The Yandex rewarded ad load (the success screen's, kind 14): a loaded ad is kept in RewardedAdStore. */
class YandexRewardedLoadListener(private val kind: Int) : RewardedAdLoadListener {
    override fun onAdLoaded(rewarded: RewardedAd) {
        RewardedAdStore.rewardedAd = rewarded
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        RewardedAdStore.rewardedAd = null
    }
}
