package com.yandex.mobile.ads.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError

/**
 * Stand-in for Yandex Mobile Ads' banner view (it can sit in a layout). No ad network is reached:
 * every load ends, on the main thread as in the SDK, with a "no fill" failure for the view's unit.
 */
class BannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var adUnitId = ""
    private var listener: BannerAdEventListener? = null

    var adSize: BannerAdSize? = null
        private set

    fun setAdSize(size: BannerAdSize) {
        adSize = size
    }

    fun setAdUnitId(adUnitId: String) {
        this.adUnitId = adUnitId
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            listener?.onAdFailedToLoad(AdRequestError(AdRequestError.CODE_NO_FILL, "No ad for unit $adUnitId"))
        }
    }

    /** Ends the banner: its listener hears nothing more and its content is removed. */
    fun destroy() {
        listener = null
        removeAllViews()
    }
}
