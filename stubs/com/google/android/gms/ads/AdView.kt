// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdView): not the SDK, only the members the apps call.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

/** A banner slot. The stand-in reaches no ad server, so a load ends in "no fill" on the main thread. */
class AdView(context: Context) : FrameLayout(context) {
    var adListener: AdListener? = null

    fun loadAd(request: AdRequest) {
        post { adListener?.onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads")) }
    }
}
