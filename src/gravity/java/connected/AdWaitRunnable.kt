package connected

import ads.AdState
import ads.InterstitialAdManager
import com.valtavo.gravity.ui.main.main_.FragmentConnected

/**
 * Waits for the extra-time ad (kind 0 rewarded, kind 1 interstitial), checking each second up to
 * [MAX_TRIES] times while it loads. A rewarded ad gives the extra time once watched through; an
 * interstitial gives it once closed. With no ad the wait ends and no time is given.
 */
class AdWaitRunnable(private val fragment: FragmentConnected, val kind: Int) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        if (kind == 0) {
            val ad = AdState.rewardedAd
            if (ad != null) {
                AdState.rewardedAd = null
                ad.show(activity) { FragmentConnected.addRewardTime(fragment, EXTRA_TIME_MS) }
                return fragment.cancelRewardAd()
            }
            if (AdState.loading && fragment.retryCount++ < MAX_TRIES) fragment.handler?.postDelayed(this, 1000L)
            else fragment.cancelRewardAd()
        } else {
            if (InterstitialAdManager.interstitialAd != null) {
                InterstitialAdManager.show(activity) { FragmentConnected.addRewardTime(fragment, EXTRA_TIME_MS) }
                return fragment.cancelInterstitialAd()
            }
            if (InterstitialAdManager.isLoading && fragment.retryCount++ < MAX_TRIES) fragment.interstitialHandler?.postDelayed(this, 1000L)
            else fragment.cancelInterstitialAd()
        }
    }

    companion object {
        const val MAX_TRIES = 10

        /** The time one ad adds to the session budget. */
        const val EXTRA_TIME_MS = 30 * 60 * 1000L
    }
}
