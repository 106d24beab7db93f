package ads

import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoader

/** The app's Yandex rewarded ad slot (the success screen's add-time ad): the loader and the loaded ad. */
object RewardedAdStore {
    var loader: RewardedAdLoader? = null
    var rewardedAd: RewardedAd? = null
}
