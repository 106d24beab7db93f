package app.connection.success

import ads.InterstitialAdState
import ads.InterstitialAdLoader as InterstitialLoader
import ads.RewardedAdLoader as RewardedAdState
import ads.RewardedAdStore
import androidx.fragment.app.FragmentActivity
import app.connect.ActionSupplier
import app.connect.RewardCallback
import app.runnable.AppPreferences
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import app.config.AdConfig
import yandexads.YandexRewardedEventListener
import app.location.LocationActionHandler

/**
 * Dispatches on tag. The secondary constructor fixes tag 0, and any tag other than 0 or 1 takes
 * the interstitial branch.
 */
class AdShowTask(
    private val tag: Int,
    private val activity: FragmentActivity,
    private val fragment: ConnectionSuccessFragment
) : () -> Unit {

    constructor(fragment: ConnectionSuccessFragment, activity: FragmentActivity) : this(0, activity, fragment)

    override fun invoke() {
        when (tag) {
            0 -> {
                // Posting queues the work on the view's message queue. When the view is null,
                // nothing runs.
                fragment.view?.post(FragmentManagerRunnable(0, activity, fragment))
            }

            1 -> {
                val isRussia = AppPreferences.prefs?.getBoolean("isRussian", false) == true
                if (isRussia) {
                    val callback = ConnectionSuccessCallback(fragment, 0)

                    // With no stored Yandex rewarded ad, the callback receives false directly, so
                    // the flow goes on without an ad.
                    RewardedAdStore.rewardedAd?.apply {
                        setAdEventListener(YandexRewardedEventListener(callback))
                        show(activity)
                    } ?: callback.invoke(false)
                } else {
                    val onAdLoaded = ConnectionSuccessCallback(fragment, 1)
                    val onRewarded = ActionSupplier(15)

                    if (RewardedAdState.rewardedAd != null) {
                        val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                        if (isPremium) {
                            RewardedAdState.rewardedAd = null
                        } else {
                            ActionSupplier(onRewarded, 17)
                            // If the ad reference is null by now, the ?: falls through to
                            // onAdLoaded(false).
                            RewardedAdState.rewardedAd?.show(activity, RewardCallback(onAdLoaded, 29))
                                ?: onAdLoaded.invoke(false)
                        }
                    } else {
                        onAdLoaded.invoke(false)
                    }
                }
            }

            else -> {
                val isRussia = AppPreferences.prefs?.getBoolean("isRussian", false) == true
                if (isRussia) {
                    val callback = ConnectionSuccessCallback(fragment, 4)

                    val safeContext = activity

                    InterstitialAdState.interstitialAd?.apply {
                        setAdEventListener(com.bumptech.glide.g_2(callback))
                        show(safeContext)
                    } ?: callback.invoke(false)
                } else if (AdConfig.connectionPriority == 0) {
                    val onDismiss = ConnectionSuccessCallback(fragment, 5)
                    // The callback is registered before the premium check, so it is in place even
                    // when onDismiss fires at once.
                    InterstitialLoader.loadCallback = { LocationActionHandler(onDismiss, 5).invoke(it) }

                    val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                    if (isPremium) {
                        onDismiss.invoke(false)
                    } else {
                        if (AdConfig.connectionInterstitialAdId.isEmpty()) {
                            onDismiss.invoke(false)
                        } else {
                            // A missing interstitial reports false to onDismiss.
                            InterstitialLoader.interstitial?.show(activity) ?: onDismiss.invoke(false)
                        }
                    }
                } else {
                    SuccessAdsTask(fragment, 16)
                }
            }
        }
    }
}
