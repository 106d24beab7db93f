/*
 * Handles full-screen events for four ad holders, chosen by kind: 0 is DisconnectInterstitial, 1
 * is SplashInterstitial, 2 is InterstitialLoader, and 3 or any other value is RewardedAdLoader. On
 * dismissal or a failed show, the matching holder drops its ad. Every holder except the splash one
 * also clears its loading flag. The splash and InterstitialLoader holders call their loadCallback
 * with true on dismissal and false on failure, which is how a waiting caller learns it may
 * continue.
 */
package ads

import appstate.App_state
import ads.InterstitialAdLoader as InterstitialLoader
import ads.RewardedAdLoader as RewardedAdState
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class FullScreenCallback(
    private val kind: Int
    ): FullScreenContentCallback()
{
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when(kind)
        {
            0->{
                super.onAdFailedToShowFullScreenContent(adError)
                DisconnectInterstitial.ad = null
                DisconnectInterstitial.loading = false
            }
            1->{
                super.onAdFailedToShowFullScreenContent(adError)
                // The splash case sets fullScreenAdShown on failure just as it does on dismissal.
                App_state.fullScreenAdShown = true
                SplashInterstitial.interstitial = null
                SplashInterstitial.loadCallback?.invoke(false)
            }
            2->{
                super.onAdFailedToShowFullScreenContent(adError)
                InterstitialLoader.interstitial = null
                InterstitialLoader.loadCallback?.invoke(false)
                InterstitialLoader.loading=false

            }
            else->{
                super.onAdFailedToShowFullScreenContent(adError)
                RewardedAdState.ad = null
                RewardedAdState.loading = false
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when(kind)
        {
            2->{
                super.onAdShowedFullScreenContent()
                InterstitialLoader.interstitial = null
                // Invoking the callback with true tells the waiting caller the ad closed normally,
                // rather than failing to show.
                InterstitialLoader.loadCallback?.invoke(true)
                InterstitialLoader.loading=false
            }
            1->
            {
                super.onAdDismissedFullScreenContent()
                App_state.fullScreenAdShown= true
                SplashInterstitial.interstitial = null
                SplashInterstitial.loadCallback?.invoke(true)
            }
            0->
            {
                super.onAdDismissedFullScreenContent()
                DisconnectInterstitial.ad = null

                DisconnectInterstitial.loading = false
            }
            else->{
                super.onAdDismissedFullScreenContent()
                RewardedAdState.loading = false
                RewardedAdState.ad = null
            }
        }

    }

    override fun onAdImpression() {
        when(kind)
        {
           2->{
               super.onAdImpression()
           }
            else->{
                super.onAdImpression()


            }
        }

    }

    /**
     * Only kind 1 records state when the ad appears, setting both fullScreenAdShown and
     * splashAdShown. Kind 3 already clears the rewarded loading flag at show time.
     */
    override fun onAdShowedFullScreenContent() {
        when(kind)
        {
            0->{
                super.onAdShowedFullScreenContent()
            }
            1->{
                super.onAdShowedFullScreenContent()
                App_state.fullScreenAdShown= true
                App_state.splashAdShown=true
            }
            3 -> {

                super.onAdShowedFullScreenContent()
                RewardedAdState.loading = false

            }
            else->{
                super.onAdShowedFullScreenContent()
            }
        }

    }


}
