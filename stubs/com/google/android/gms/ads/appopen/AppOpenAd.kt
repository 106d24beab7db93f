// Stand-in for Google Mobile Ads (com.google.android.gms.ads.appopen.AppOpenAd): not the SDK, only the members the apps call.
package com.google.android.gms.ads.appopen

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback

abstract class AppOpenAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity)
}
