package ads

import android.content.Context
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The native ad the screens share. The code reaches it under several names (ads.NativeAdLoader,
 * ads.NativeAdState, ads.Notices, ...), which all stand for this object, so the ad the splash sees is
 * the one the language screen shows.
 */
object NativeAdManager {
    var nativeAd: NativeAd? = null
    var ad: NativeAd?
        get() = nativeAd
        set(value) { nativeAd = value }
    var isLoading = false

    var loading: Boolean
        @JvmName("loading") get() = isLoading
        @JvmName("loading") set(value) { isLoading = value }

    /** Set once the held ad has been put on a screen. */
    var isShown = false

    /** Starts loading an ad for [adUnitId] ahead of the screen that shows it. */
    fun preload(context: Context, adUnitId: String) = load(context, adUnitId) {}

    /** Loads an ad for [adUnitId] unless one is held or loading; [onLoaded] runs once it is held. */
    fun load(context: Context, adUnitId: String, onLoaded: () -> Unit = {}) {
        if (nativeAd != null || isLoading) return
        isLoading = true
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                isLoading = false
                nativeAd = ad
                onLoaded()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    isLoading = false
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
