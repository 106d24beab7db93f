package mainfragment

import android.os.Bundle
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.main.FragmentMain
import common.AppGlobals
import utils.AppUtils

/**
 * Kind 0: the tunnel is up; the status says so and, for a connection just made from this screen, the
 * connected screen opens. Kind 1: back to idle.
 */
class StateRunnable(private val fragment: FragmentMain, val kind: Int) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        if (kind == 1) return fragment.showDisconnectedState()
        val binding = fragment.binding
        listOf(binding.rippleInner, binding.rippleMiddle, binding.rippleOuter, binding.glowAnimation).forEach {
            it.cancelAnimation()
            AppUtils.hide(it)
        }
        AppUtils.show(binding.connectedAnimation)
        binding.connectedAnimation.playAnimation()
        fragment.animateProgress(1.0f, false)
        fragment.setStatusText(R.string.connected, "Connected")
        if (AppGlobals.isConnecting) {
            AppGlobals.isConnecting = false
            AppUtils.findNavController(fragment, R.id.fragmentMain)?.navigate(R.id.action_main_to_connected,
                Bundle().apply { putBoolean("isPremium", AppUtils.isPremiumUser()) })
        }
    }
}
