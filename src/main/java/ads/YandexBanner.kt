package ads

import android.content.Context
import android.view.View
import app.config.AdConfig
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import utils.visible

/**
 * The Yandex banner: loads [adUnitId] into [bannerView] and shows [container] when it fills; a
 * failed load calls AdConfig.bannerCallback.
 */
object YandexBanner {
    var bannerView: BannerAdView? = null

    /** The same slot as [bannerView]. */
    var ad: BannerAdView?
        get() = bannerView
        set(value) {
            bannerView = value
        }

    fun load(context: Context, bannerView: BannerAdView, container: View, adUnitId: String) {
        bannerView.setAdUnitId(adUnitId)
        bannerView.setBannerAdEventListener(object : BannerAdEventListener {
            override fun onAdLoaded() {
                container.visible()
            }

            override fun onAdFailedToLoad(error: AdRequestError) {
                AdConfig.bannerCallback?.invoke()
            }
        })
        bannerView.loadAd(AdRequest.Builder().build())
    }

    // The home screen names this slot BannerManager (AdSetupAction): whom to tell whether its sticky banner loaded.
    var callback: ((Any?) -> Unit)? = null
}
