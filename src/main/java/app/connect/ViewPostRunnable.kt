package app.connect

import androidx.fragment.app.FragmentActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

/**
 * Posted on the home screen's view for a user who is not premium while no VPN is up: sets up the
 * home ads (AdSetupAction's ad kind). Both kinds it is posted with do this.
 */
class ViewPostRunnable(
    private val fragment: ConnectFragment,
    private val activity: FragmentActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        AdSetupAction(fragment, activity, 2).invoke()
    }
}

/** The same runnable under the name postConnectNavigationContinuation uses. */
typealias ConnectFragmentActivityRunnable = ViewPostRunnable
