package app.splash

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import app.runnable.AppPreferences
import app.utils.ViewUtils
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
