package app.splash

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.MobileAds
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import app.config.AdConfig
import consent.MobileAdsInitTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SplashFragment.initAdsAndCheckPremium(activity: FragmentActivity) {
    val context = requireContext()

    // Initialize the Mobile Ads SDK only once
    if (!AdConfig.mobileAdsInitialized.getAndSet(true)) {
        MobileAds.initialize(context)
    }

    // checkPremiumStatus touches views, so it must run on Main.
    withContext(Dispatchers.Main) {
        checkPremiumStatus(activity)
    }
}

/**
 * The splash's coroutines. Kind 2 (at view creation) only initialises Mobile Ads; the others (consent already
 * gathered) initialise ads, then check premium and start the splash timer.
 */
class AdsInitCoroutine(private val fragment: SplashFragment, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 2) {
            MobileAdsInitTask(fragment.requireContext())(scope)
        } else {
            fragment.initAdsAndCheckPremium(fragment.requireActivity())
        }
    }
}
