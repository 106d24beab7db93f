// Stand-in for Google Mobile Ads (com.google.android.gms.ads.interstitial.InterstitialAd): not the SDK, only the members the apps call.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback

abstract class InterstitialAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity)
}
