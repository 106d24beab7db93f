// Stand-in for Google Mobile Ads (com.google.android.gms.ads.appopen.AppOpenAd): not the SDK, only the members the apps call.
// No ad network is reached: load ends, on the main thread as in the SDK, with a "no fill" failure, so no app-open ad is shown.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener

abstract class AppOpenAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    abstract fun show(activity: Activity)

    abstract fun setOnPaidEventListener(listener: OnPaidEventListener?)

    /** Result of an app-open ad load. */
    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: AppOpenAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                callback.onAdFailedToLoad(
                    LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad for unit $adUnitId", "com.google.android.gms.ads")
                )
            }
        }
    }
}
