package app.nativead

import ads.NativeState
import app.ui.binding.NativeAdContentBinding
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder

/** The Yandex native ad the splash preloads (kept in [NativeState]) and its binding onto native_ad_content. */
object NativeAdHolder {
    val nativeAd: NativeAd? get() = NativeState.nativeAd

    fun bind(nativeAd: NativeAd, binding: NativeAdContentBinding) {
        nativeAd.bindNativeAd(
            NativeAdViewBinder.Builder(binding.root as NativeAdView)
                .setTitleView(binding.headlineText)
                .setCallToActionView(binding.callToActionButton)
                .build()
        )
    }
}
