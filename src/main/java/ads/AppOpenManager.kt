/*
 * Tracks the visible activity through application-wide lifecycle callbacks and uses it for two
 * jobs. One is showing a loaded app open ad before a caller's action runs; the other is restarting
 * the task at VPNActivity after a long absence. A pause of VPNActivity records a timestamp and
 * raises wasInBackground. The next resume either consumes that flag and compares the elapsed time
 * with 5000 ms, or clears it first when the resumed activity is not VPNActivity or a skip flag is
 * set. Premium users bypass both the ad and the relaunch logic.
 */
package ads

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.OnLifecycleEvent as M_2
import androidx.lifecycle.Lifecycle.Event as o_2
import androidx.lifecycle.LifecycleObserver as y_2
import app.config.AdConfig
import app.runnable.AppPreferences
import appstate.App_state
import com.google.ads.mediation.d_2
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass
import functions.Action

/**
 * Shows App Open Ads and brings the user back to [VPNActivity] when the app
 * returns after more than five seconds in the background.
 */
class AppOpenManager(val application: ApplicationClass) :
    y_2,
    Application.ActivityLifecycleCallbacks {

    /**
     * AppOpenLoadCallback sets this on success, and showAdIfAvailable shows an ad only while it is
     * non-null.
     */
    var appOpenAd: AppOpenAd? = null
    var loadCallback: AppOpenLoadCallback? = null
    private var currentActivity: Activity? = null

    private var isShowingAd = false
    var isLoadingAd = false

    private var wasInBackground = false
    private var backgroundTimeMillis: Long = 0

    /**
     * Registering in init means every activity event of the application reaches this object from
     * construction on.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * AppOpenLoadCallback sets this on failure. Once it is true, showAdIfAvailable runs the action
     * at once without trying an ad.
     */
    var loadFailed = false

    /**
     * The action runs directly for premium users, after a failed load, or when no ad is loaded.
     * Otherwise the action is handed to d_2 and the ad is shown on the current activity. If
     * currentActivity is null or show throws, this method neither shows an ad nor runs the action.
     */
    fun showAdIfAvailable( function: Action ) {
        // premium_user counts as false when the key is absent.
        val isPremiumUser = AppPreferences.preferences?.getBoolean("premium_user",false)!!
        if (isPremiumUser ||loadFailed ) {
            function.invoke()
            return


        } else if (appOpenAd != null) {
            try {

                if (!isShowingAd && appOpenAd != null) {

                    // The callback is assigned before show(), so the events of this showing reach
                    // d_2.
                    appOpenAd?.fullScreenContentCallback  = d_2( this, function)

                    currentActivity?.let {
                        App_state.fullScreenAdShown = true


                        App_state.fullScreenAdShown = true
                        appOpenAd?.show(it)

                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()

            }
        }
        else
        {
            function.invoke()
            return
        }
    }

    @Suppress("DEPRECATION")
    @M_2(o_2.ON_START)
    fun onStart() {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        App_state.appVisible = true

    }

    /**
     * Both started and resumed record the activity, so the ad is shown on whichever activity was
     * last brought forward.
     */
    override fun onActivityStarted(activity: Activity) {
        // Update the current activity reference
        currentActivity = activity

    }

    override fun onActivityResumed(activity: Activity) {
        // Update the current activity reference
        currentActivity = activity
        val isPremiumUser = AppPreferences.preferences?.getBoolean("premium_user",false)!!
        // Premium users return here, before either the flag reset or the relaunch check.
        if (isPremiumUser) return


        // Resuming any other activity, or a skip flag, cancels the pending relaunch;
        // suppressAppOpen is reset here but skipResume stays set.
        if (currentActivity !is VPNActivity || AdConfig.suppressAppOpen || App_state.skipResume) {
            // Clearing the flag here makes the check below fail. Coming back through any activity
            // other than VPNActivity therefore never triggers a relaunch.
            wasInBackground = false
            App_state.appVisible = true

            AdConfig.suppressAppOpen = false
        }

        // Navigate to VPN if app was in background for more than 5 seconds
        if (wasInBackground && backgroundTimeMillis != 0L) {
            wasInBackground = false
            val now = System.currentTimeMillis()
            // Example: a pause at 10000 ms and a resume at 16000 give 6000 > 5000, so the relaunch
            // happens. A resume at 14000 gives 4000; the flag is still consumed and nothing
            // happens.
            if (now - backgroundTimeMillis > 5000) {
                // AdActivity and blockRelaunch each skip the relaunch, even after a long absence.
                currentActivity?.takeIf { it !is AdActivity && !App_state.blockRelaunch }?.let { activityContext ->
                    // Skip when the current activity is an AdActivity
                    App_state.appVisible = true
                    Intent(activityContext, VPNActivity::class.java).apply {
                        // NEW_TASK with CLEAR_TASK replaces the task with a fresh VPNActivity.
                        // finishAffinity and finish then close the old screens, and
                        // overridePendingTransition(0,0) suppresses the animation.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }.also { intent ->
                        activityContext.startActivity(intent)
                        activityContext.finishAffinity()
                        activityContext.finish()
                        activityContext.overridePendingTransition(0,0)
                    }
                }
            }
        }
    }

    /**
     * Only pauses of VPNActivity start the timer, so moving between other screens never counts as
     * background time. Each such pause overwrites the previous timestamp.
     */
    override fun onActivityPaused(activity: Activity) {
        // Only set as background when leaving VPNActivity
        if (activity is VPNActivity) {
            val isPremiumUser = AppPreferences.preferences?.getBoolean("premium_user",false)!!
            if (isPremiumUser) return

            wasInBackground = true
            backgroundTimeMillis = System.currentTimeMillis()
            App_state.appVisible = false
        }
    }

    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
