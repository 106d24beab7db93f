package ads

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * The home screen's adaptive banner load (kind 0, ConnectScreenAction): a loaded banner goes to
 * the banner slot, and the slot's callback is told whether it loaded.
 */
class BannerListener(private val adView: AdView, private val kind: Int) : AdListener() {
    override fun onAdLoaded() {
        BannerAds.adView = adView
        BannerAds.callback?.invoke(true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        BannerAds.callback?.invoke(false)
    }
}
