package adlisteners

import ads.NativeAdStore
import app.config.AdConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * The success screen's AdMob native ad load events (kind 2): a failed load ends the load and tells
 * AdConfig.callback false.
 */
class NativeAdListener(private val kind: Int) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        NativeAdStore.loading = false
        AdConfig.callback?.invoke(false)
    }
}
