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

    // The success screen's name for the banner slot ([bannerView]).
    var bannerAd: BannerAdView?
        get() = bannerView
        set(value) {
            bannerView = value
        }

    // Whom to tell whether the banner loaded: the home screen (AdSetupAction, as BannerManager) and the success screen.
    var callback: ((Any?) -> Unit)? = null

    // The servers screen's name for [load].
    fun loadYandexBanner(context: Context, bannerView: BannerAdView, container: View, adUnitId: String) = load(context, bannerView, container, adUnitId)
}
