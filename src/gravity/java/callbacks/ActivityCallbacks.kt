/*
 * Serves both as the activity lifecycle callbacks, which track the latest started or resumed
 * activity, and as the process lifecycle observer, which sets AppState.isInForeground on start and
 * stop. showAd combines the tracked activity with the ad held in AppOpenAdState. The ad is cleared
 * once it closes or fails to show, so each ad is shown at most once.
 */
package callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ads.AppOpenAdState
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import state.AppState

/**
 * Follows the app's activities and its process lifecycle, and shows the app-open ad over the
 * current activity.
 */
class ActivityCallbacks : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {
    var application: Application? = null
    /**
     * While this is false, showAd skips the ad and calls onDone directly.
     */
    var isEnabled = false
    var appOpenAd: AppOpenAd?
        get() = AppOpenAdState.ad
        set(value) { AppOpenAdState.ad = value }

    private var currentActivity: Activity? = null

    /** Shows the held app-open ad and runs [onDone] when it closes; without ad or activity, at once. */
    fun showAd(onDone: () -> Unit) {
        val ad = appOpenAd
        val activity = currentActivity
        // Each missing piece falls through to onDone, so the caller goes on whether or not an ad
        // shows.
        if (!isEnabled || ad == null || activity == null) return onDone()
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Cleared before onDone runs, so a call made from onDone finds no ad.
                appOpenAd = null
                onDone()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                appOpenAd = null
                onDone()
            }
        }
        ad.show(activity)
    }

    override fun onStart(owner: LifecycleOwner) {
        AppState.isInForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        AppState.isInForeground = false
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Compared by identity, so that destroying an older activity after a newer one has started
        // does not clear the newer one.
        if (currentActivity === activity) currentActivity = null
    }
}
