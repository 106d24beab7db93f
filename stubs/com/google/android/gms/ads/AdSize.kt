// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize): not the SDK, only the members the apps call.
package com.google.android.gms.ads

import android.content.Context

/** A banner's size in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        /** An anchored adaptive banner [width] dp wide: about a sixth as high, between 50 and 90 dp. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, (width * 0.15).toInt().coerceIn(50, 90))
    }
}
