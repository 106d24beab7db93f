/*
 * Reports how an app open ad load ended back to its AppOpenManager. Success stores the ad with a
 * kind-1 paid-event listener, failure sets loadFailed, and both outcomes clear isLoadingAd.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

class AppOpenLoadCallback ( val managerRef: AppOpenManager) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {

        super.onAdLoaded(ad)
        managerRef.appOpenAd = ad
        managerRef.appOpenAd?.setOnPaidEventListener(AdEventListener(1))
        managerRef.isLoadingAd = false
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        managerRef.isLoadingAd = false
        managerRef.loadFailed = true   // mark failure as “done”
    }
}
