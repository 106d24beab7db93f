package app.splash

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import app.runnable.AppPreferences
import app.utils.ViewUtils
import app.report.ui.TaskRunnable
import consent.MobileAdsInitTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun SplashFragment.checkPremiumStatus(activity: FragmentActivity) {
    val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
    val fragment = this
    // The loading UI and timer start before consent runs.
    ViewUtils.runSafely(fragment, SplashLoadingAction(fragment, isPremium))
    // Continue on the main thread in the activity's lifecycle scope
    activity.lifecycleScope.launch(Dispatchers.Main) {
        fragment.runConsentCoroutine(activity)
    }
}

/** With consent gathered earlier: the splash ads are preloaded (TaskRunnable(4) → ActionTask(activity, 8)). */
fun SplashFragment.runConsentCoroutine(activity: FragmentActivity) = TaskRunnable(4, this, activity).run()

/** After the consent form: Mobile Ads is initialised once, now that ads may be requested. */
fun SplashFragment.onConsentFinished() {
    CoroutineScope(Dispatchers.IO).launch(block = MobileAdsInitTask(requireContext()))
}
