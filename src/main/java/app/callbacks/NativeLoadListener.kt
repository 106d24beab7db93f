package app.callbacks

import ads.NativeState
import app.config.AdConfig
import app.flags.AdFlags
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener

/**
 * The Yandex native preload for the language screen (kinds 13 and 14): a loaded ad goes to NativeState, the loading
 * flag drops, and whatever waits on the result is told whether an ad is there.
 */
class NativeLoadListener(private val kind: Int) : NativeAdLoadListener {
    override fun onAdLoaded(nativeAd: NativeAd) {
        NativeState.nativeAd = nativeAd
        done(true)
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        done(false)
    }

    private fun done(loaded: Boolean) {
        AdFlags.nativeLoading = false
        AdConfig.feedbackCallback?.invoke(loaded)
        AdFlags.languageSelection?.invoke(loaded)
    }
}
