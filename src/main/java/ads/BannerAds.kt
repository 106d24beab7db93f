package ads

import android.app.Activity
import app.config.AdConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * The AdMob banner. A loaded banner is kept in banner for the screen to place; a failed load
 * calls AdConfig.bannerCallback.
 */
object BannerAds {
    var banner: AdView? = null

    /** The same slot as [banner]. */
    var ad: AdView?
        get() = banner
        set(value) {
            banner = value
        }

    fun load(activity: Activity, adUnitId: String) {
        val adView = AdView(activity)
        adView.adUnitId = adUnitId
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                banner = adView
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                AdConfig.bannerCallback?.invoke()
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }

    // The home screen's adaptive banner names it under AdHolder (ConnectScreenAction): the same slot, and whom to tell whether it loaded.
    var adView: AdView?
        get() = banner
        set(value) {
            banner = value
        }
    var callback: ((Any?) -> Unit)? = null

    // The servers screen's name for [load].
    fun loadBanner(activity: Activity, adUnitId: String) = load(activity, adUnitId)
}
