package ads

import com.google.android.gms.ads.nativead.NativeAd

/** The AdMob native ad slot shown in a list. */
object ListNativeAd {
    var ad: NativeAd? = null
}
