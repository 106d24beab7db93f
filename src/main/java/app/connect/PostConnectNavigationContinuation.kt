/*
 * Returns early when the fragment has no activity. Premium users, or a true b_2.p(), get
 * ConnectFragmentAction with code 1 through runOnFragment. Everyone else gets
 * ConnectFragmentActivityRunnable with code 1 posted to the view, which is skipped when the view
 * is null.
 */
package app.connect

import app.runnable.AppPreferences
import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

internal fun postConnectNavigationContinuation(fragment: ConnectFragment) {
    val activity = fragment.activity ?: return
    if (AppPreferences.prefs?.getBoolean("premium_user", false)!! ||
        com.google.android.play.core.appupdate.b_2.p()
    ) {
        ViewUtils.runOnFragment(fragment, ConnectFragmentAction(fragment, 1))
    } else {
        fragment.view?.post(ConnectFragmentActivityRunnable(fragment, activity, 1))
    }
}
