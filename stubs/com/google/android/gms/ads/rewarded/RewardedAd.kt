// Stand-in for Google Mobile Ads (com.google.android.gms.ads.rewarded.RewardedAd): not the SDK, only the members the apps call.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener

import com.google.android.gms.ads.FullScreenContentCallback

abstract class RewardedAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?

    /** Shows the ad; [onReward] hears when the user has watched it through. */
    open fun show(activity: Activity, onReward: OnUserEarnedRewardListener) {}

    companion object {
        /** No ad network is reached: the load ends, on the main thread, with a "no fill" failure. */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) {
            Handler(Looper.getMainLooper()).post {
                callback.onAdFailedToLoad(
                    LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No ad for unit $adUnitId", "com.google.android.gms.ads"))
            }
        }
    }
}
