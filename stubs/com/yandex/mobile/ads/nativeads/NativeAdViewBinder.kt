package com.yandex.mobile.ads.nativeads

import android.view.View
import android.widget.TextView

/** Stand-in for Yandex Mobile Ads: which views of a [NativeAdView] show which asset. */
class NativeAdViewBinder private constructor(val nativeAdView: NativeAdView, val titleView: TextView?, val callToActionView: View?) {
    class Builder(private val nativeAdView: NativeAdView) {
        private var titleView: TextView? = null
        private var callToActionView: View? = null
        fun setTitleView(view: TextView) = apply { titleView = view }
        fun setCallToActionView(view: View) = apply { callToActionView = view }
        fun build() = NativeAdViewBinder(nativeAdView, titleView, callToActionView)
    }
}
