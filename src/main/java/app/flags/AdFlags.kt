package app.flags

import android.app.Activity
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass

/** The language/onboarding interstitial slot: the ad loaded before the language screen, shown on the way there. */
object AdFlags {
    /** The loaded interstitial; null while none is loaded. */
    var interstitialAd: InterstitialAd? = null

    /** True while the Yandex native ad for the language screen loads. */
    var nativeLoading = false

    /** Told whether the language screen's native ad loaded (false for premium users, who get none). */
    var languageSelection: ((Boolean) -> Unit)? = null

    /** Loads the AdMob interstitial [adId] into [interstitialAd]. */
    fun loadAd(activity: Activity, adId: String) {
        InterstitialAd.load(activity, adId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                interstitialAd = null
            }
        })
    }

    /**
     * Shows the loaded interstitial over the premium screen [fragment] (it is used once) and, when it is closed or
     * can't be shown, goes on to the language screen. [app] is the application the ad is shown in.
     */
    fun showInterstitial(fragment: Fragment, app: ApplicationClass?) {
        val ad = interstitialAd ?: return
        val activity = fragment.activity ?: return
        interstitialAd = null
        val next = {
            com.facebook.appevents.i.z(fragment, R.id.premiumFragment, R.id.action_PremiumFragment_to_languageFragment, null)
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                next()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                next()
            }
        }
        ad.show(activity)
    }

    /** Told true when [showInter]'s interstitial loaded (it is then shown), false when the load failed. */
    var callback: ((Any?) -> Any?)? = null

    /** Loads the interstitial [adUnitId] and shows it over [activity], telling [callback] how the load went. */
    fun showInter(activity: Activity, adUnitId: String) {
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                callback?.invoke(true)
                ad.show(activity)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                callback?.invoke(false)
            }
        })
    }
}
