/*
 * Runs one of two follow-up steps chosen by constructor. For a SplashFragment it shows the
 * progress bar, hides the loading text and starts the splash countdown. For a
 * ConnectionSuccessFragment it either posts a TaskRunnable to the view or runs SuccessAdsTask,
 * depending on flag.
 */
package app.splash

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.splash_fragment.SplashFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import app.report.ui.TaskRunnable
import app.connection.success.SuccessAdsTask
import app.utils.ViewUtils

class SplashLoadingAction private constructor(
    private val kind: Int,
    private val flag: Boolean,
    private val target: Any,
) : () -> Unit {
    constructor(fragment: SplashFragment, flag: Boolean) : this(0, flag, fragment)
    constructor(flag: Boolean, fragment: ConnectionSuccessFragment) : this(1, flag, fragment)

    override fun invoke() {
        when (kind) {
            0 -> run {
                val fragment = target as SplashFragment
                // binding!! means this must run while the fragment's view binding is set;
                // checkPremiumStatus reaches this path through ViewUtils.runSafely.
                ViewUtils.show(fragment.binding!!.progressBar)
                ViewUtils.hide(fragment.binding!!.loadingText)
                fragment.countDownTimer = null
                // The timer kind decides more than its length: kind 0 checks ad readiness each
                // tick and can end early, while kind 1 only waits out its time.
                if (flag) {
                    // Premium user - 4 second timer
                    fragment.countDownTimer = SplashCountdownTimer(fragment, 1).apply { start() }
                } else {
                    // Non-premium user - 12 second timer
                    fragment.countDownTimer = SplashCountdownTimer(fragment, 0).apply { start() }
                }
            }
            else -> {
                val fragment = target as ConnectionSuccessFragment
                if (flag) {
                    // When flag is true, the binding must still exist; a destroyed view throws
                    // here before anything is posted.
                    val binding = fragment.binding!!
                    fragment.view?.post(TaskRunnable(5, fragment, binding))
                } else {
                    ViewUtils.runSafely(fragment, SuccessAdsTask(fragment, 1))
                }
            }
        }
    }
}
