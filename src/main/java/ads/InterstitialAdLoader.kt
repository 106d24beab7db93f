package ads

import com.google.android.gms.ads.interstitial.InterstitialAd

/** The app's AdMob interstitial slot (not the SDK loader): the loaded ad, whether a load runs, and the callback told how it ended. */
object InterstitialAdLoader {
    var callback: ((Boolean) -> Unit)? = null
    var interstitial: InterstitialAd? = null
    var loading = false

    /** The same callback as [callback]. */
    var loadCallback: ((Boolean) -> Unit)?
        get() = callback
        set(value) {
            callback = value
        }
}
