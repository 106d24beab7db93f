package ads

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The interstitial the screens share; the code reaches it under several names (ads.InterstitialState,
 * ads.InterstitialAdState, ...), which all stand for this object.
 */
object InterstitialAdManager {
    var interstitialAd: InterstitialAd? = null
    var ad: InterstitialAd?
        get() = interstitialAd
        set(value) { interstitialAd = value }
    var isShowing = false

    /** What runs once the interstitial shown on leaving a screen is closed. */
    var pendingAction: (() -> Unit)? = null

    /** True while the connected premium offer is shown. */
    var isPremiumScreenOpen = false
    var isLoading = false
    var loading: Boolean
        @JvmName("loading") get() = isLoading
        @JvmName("loading") set(value) { isLoading = value }

    /** Shows the held interstitial, then runs [onDone]; with none held, runs [onDone] at once. */
    fun show(activity: Activity, onDone: () -> Unit) {
        val held = interstitialAd ?: return onDone()
        held.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isShowing = false
                interstitialAd = null
                onDone()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                isShowing = false
                interstitialAd = null
                onDone()
            }
        }
        isShowing = true
        held.show(activity)
    }
}
