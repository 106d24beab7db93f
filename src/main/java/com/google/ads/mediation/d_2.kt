package com.google.ads.mediation

import ads.AppOpenManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import functions.Action

/**
 * The app-open ad's content callback (merged name d_2): the shown ad is used once, so it is dropped when it closes
 * or can't be shown, and [function] (what the app does after the ad) runs then.
 */
class d_2(private val manager: AppOpenManager, private val function: Action) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        manager.appOpenAd = null
        function.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        manager.appOpenAd = null
        function.invoke()
    }
}
