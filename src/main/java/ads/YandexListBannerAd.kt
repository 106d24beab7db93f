package ads

import com.yandex.mobile.ads.banner.BannerAdView

/** The Yandex banner slot shown in a list. */
object YandexListBannerAd {
    var ad: BannerAdView? = null
}
