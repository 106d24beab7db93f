package ads

import android.app.Activity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * AdMob native ads kept by unit id: loadNative loads one into [nativeAds] and tells [loadCallback]
 * whether it loaded.
 */
object NativeAds {
    val nativeAds = HashMap<String, NativeAd?>()

    /** Told true when a native ad loaded, false when the load failed; the screen that asks sets it. */
    var loadCallback: ((Any?) -> Any?)? = null

    fun loadNative(activity: Activity, adUnitId: String) {
        AdLoader.Builder(activity, adUnitId)
            .forNativeAd { ad ->
                nativeAds[adUnitId] = ad
                NativeAdStore.nativeAd = ad
                loadCallback?.invoke(true)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loadCallback?.invoke(false)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
