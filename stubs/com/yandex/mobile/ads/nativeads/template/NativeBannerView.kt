// Stand-in for Yandex Mobile Ads' native template view: it keeps the appearance and the ad it is
// given. No stand-in loader produces a native ad, so it stays an empty frame.
package com.yandex.mobile.ads.nativeads.template

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.template.appearance.NativeTemplateAppearance

class NativeBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var appearance: NativeTemplateAppearance? = null
        private set
    var ad: NativeAd? = null
        private set

    fun applyAppearance(appearance: NativeTemplateAppearance) {
        this.appearance = appearance
    }

    fun setAd(ad: NativeAd) {
        this.ad = ad
    }
}
