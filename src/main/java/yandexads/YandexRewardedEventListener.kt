package yandexads

import ads.RewardedAdStore
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener

/**
 * Yandex rewarded ad events for the success screen's add-time step: the step gets true when the
 * reward is granted and false when the ad could not be shown; a shown ad is not kept.
 */
class YandexRewardedEventListener(private val onDone: (Boolean) -> Any?) : RewardedAdEventListener {
    override fun onAdShown() {
    }

    override fun onAdFailedToShow(adError: AdError) {
        RewardedAdStore.rewardedAd = null
        onDone(false)
    }

    override fun onAdDismissed() {
        RewardedAdStore.rewardedAd = null
    }

    override fun onAdClicked() {
    }

    override fun onAdImpression(impressionData: ImpressionData?) {
    }

    override fun onRewarded(reward: Reward) {
        onDone(true)
    }
}
