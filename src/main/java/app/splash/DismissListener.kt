package app.splash

import app.config.AdConfig
import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment

/**
 * The splash's step after its interstitial: closed (true) or not shown (false), the ad no longer
 * covers the splash and the next screen is chosen. kind tells the call sites apart (0 and 1 Yandex,
 * 2 AdMob).
 */
class DismissListener(
    private val fragment: SplashFragment,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        AdConfig.isAdShowing = false
        ViewUtils.runSafely(fragment, SplashNavigationAction(fragment, 1))
    }
}
