package android.support.v4.media.session

import ads.NativeAdLoader
import ads.PaidImpressionLogger
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.nativead.NativeAd

/** The ad events' statics under their merged name: t tells the native-ad waiter an ad loaded, x logs a paid impression. */
object a_2 {
    @JvmStatic
    fun t(nativeAd: NativeAd) {
        NativeAdLoader.callback?.invoke(true)
    }

    @JvmStatic
    fun x(adValue: AdValue) {
        PaidImpressionLogger(adValue).log()
    }
}
