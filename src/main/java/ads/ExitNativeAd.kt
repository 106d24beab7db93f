package ads

import com.google.android.gms.ads.nativead.NativeAd

/** The AdMob native ad slot of the exit sheet and the callback told when its load ends. */
object ExitNativeAd {
    var ad: NativeAd? = null
    var callback: ((Boolean) -> Unit)? = null
}
