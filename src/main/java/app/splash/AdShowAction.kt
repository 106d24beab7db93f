/*
 * Runs one splash ad step chosen by kind: kind 0 shows SplashInterstitial's ad, kind 1 shows
 * InterstitialAdState's ad, and any other kind (the two-argument constructor passes 2) has the
 * fragment set up its privacy policy. In both ad kinds a DismissListener moves the splash onward,
 * and it is called directly with false when no ad is loaded.
 */
package app.splash

import androidx.fragment.app.FragmentActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import app.runnable.AppPreferences
import app.config.AdConfig
import ads.InterstitialAdState
import ads.SplashInterstitial
import app.location.LocationActionHandler
import com.bumptech.glide.g_2

class AdShowAction(
    private val kind: Int,
    private val activity: FragmentActivity,
    private val fragment: SplashFragment,
) : () -> Unit {

    constructor(fragment: SplashFragment, activity: FragmentActivity) : this(2, activity, fragment)

    override fun invoke() {
        when (kind) {
            0 -> run {
                val onDismissed = DismissListener(fragment, 2)
                AdConfig.isAdShowing = true
                // Premium users get the cached interstitial cleared, so the null check below sends
                // them straight to the dismiss listener instead of an ad; a null prefs throws
                // here.
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (isPremium) {
                    SplashInterstitial.interstitial = null
                }
                SplashInterstitial.loadCallback = LocationActionHandler(onDismissed, 4)
                if (SplashInterstitial.interstitial == null) {
                    onDismissed.invoke(false)
                }

                // Show ad if ready
                SplashInterstitial.interstitial?.show(activity)
            }
            1 -> run {
                val onDismissed = DismissListener(fragment, 0)

                val ad = InterstitialAdState.interstitialAd
                if (ad != null) {
                    // Yandex ad is ready
                    ad.setAdEventListener(g_2(onDismissed))
                    ad.show(activity)
                } else {
                    // Yandex ad not ready
                    onDismissed.invoke(false)
                }
            }
            else -> fragment.setupPrivacyPolicy(activity)
        }
    }
}
