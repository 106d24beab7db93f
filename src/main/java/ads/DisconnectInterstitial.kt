package ads

import com.google.android.gms.ads.interstitial.InterstitialAd

/** The AdMob interstitial slot of the disconnect dialog: the loaded ad and whether a load runs. */
object DisconnectInterstitial {
    var ad: InterstitialAd? = null
    var loading = false
}
