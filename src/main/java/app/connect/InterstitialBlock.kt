package app.connect

import ads.InterstitialAdState
import ads.InterstitialAdLoader as InterstitialLoader
import app.runnable.AppPreferences
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import kotlinx.coroutines.CoroutineScope

/**
 * After a connect tap by a user who is not premium: shows the interstitial that
 * InterstitialAdLoadingTask preloaded (Yandex for isRussian, AdMob otherwise), if one is loaded.
 */
fun InterstitialBlock(fragment: ConnectFragment, continuation: Any?): suspend CoroutineScope.() -> Unit = {
    val activity = fragment.activity
    if (activity != null) {
        if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
            InterstitialAdState.interstitialAd?.show(activity)
        } else {
            InterstitialLoader.interstitial?.show(activity)
        }
    }
}
