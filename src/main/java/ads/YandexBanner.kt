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
}
