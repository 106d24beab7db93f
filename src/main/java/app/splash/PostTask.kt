package app.splash

import androidx.fragment.app.FragmentActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment

/** Posted by the splash timer once the interstitial is ready: kind 0 shows the Yandex one, kind 1 the AdMob one. */
class PostTask(
    private val kind: Int,
    private val activity: FragmentActivity,
    private val fragment: SplashFragment,
) : Runnable {
    override fun run() {
        AdShowAction(if (kind == 0) 1 else 0, activity, fragment).invoke()
    }
}
