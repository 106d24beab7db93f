/*
 * Turns each connection status from the view model's flow into updates on the connect screen, such
 * as status text, animation, button background and which of the top view, connecting label and pro
 * card are visible. Every branch dereferences fragment.binding with !!, so emit must run only
 * while the fragment's view exists. The premium check also relies on AppPreferences.prefs being
 * set.
 */
package app.connect

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.runnable.AppPreferences
import app.session.SessionState
import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import kotlinx.coroutines.flow.FlowCollector

class ConnectionStatusCollector(
    private val fragment: ConnectFragment
) : FlowCollector<ConnectionStatus> {
    override suspend fun emit(status: ConnectionStatus) {
        status.toString()
        // Branches are tested from top to bottom, and a status that matches none of them leaves
        // the views unchanged.
        when {
            status is ConnectionStatus.CONNECTING -> {
                val h = fragment.binding!!
                // The CONNECTED branch reads this flag back, so a CONNECTING emission followed by
                // CONNECTED puts true under connection_success_ad.
                fragment.ratingDialogShown = true
                h.statusText.text = fragment.getString(R.string.connecting)
                h.connectAnimation.setAnimation(R.raw.connect_anim_updated)
                h.connectAnimation.playAnimation()
                h.connectButton.background =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.orange_btn_bg)
                ViewUtils.show(fragment.binding!!.viewTop)
                ViewUtils.show(fragment.binding!!.btnConnectingLbl)
                ViewUtils.hide(fragment.binding!!.proCard)

            }

            status is ConnectionStatus.CONNECTED -> {
                // A missing key or a null prefs both fail the == true test and take the else
                // branch.
                if (AppPreferences.prefs?.getBoolean("isAppVerified", false) == true) {
                    fragment.binding!!
                    SessionState.hasConnected = true
                    val bundle = Bundle().apply {
                        putBoolean("connection_success_ad", fragment.ratingDialogShown)
                        putBoolean("SHOULD_SHOW_RATING", true)
                    }
                    // This call receives the fragment, the rateUsFragment destination id and the
                    // bundle built above.
                    com.facebook.appevents.i.y(fragment, R.id.rateUsFragment, bundle)
                } else {
                    // onUnverifiedConnection is called only when b_2.p() returns true; otherwise
                    // this branch changes nothing.
                    if (com.google.android.play.core.appupdate.b_2.p()) {
                        fragment.viewModel.onUnverifiedConnection()
                    }
                }
                ViewUtils.hide(fragment.binding!!.viewTop)
                ViewUtils.hide(fragment.binding!!.btnConnectingLbl)
                // A missing key reads as false, so the pro card is shown; a null prefs makes !!
                // throw.
                val isProUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (!isProUser) {
                    ViewUtils.show(fragment.binding!!.proCard)
                }
            }

            status is ConnectionStatus.DISCONNECTED -> {
                val h = fragment.binding!!
                h.statusText.text = fragment.getString(R.string.disconnected)
                h.connectAnimation.setAnimation(R.raw.disconnect_anim)
                h.connectButton.background =
                    ContextCompat.getDrawable(fragment.requireContext(), R.drawable.blue_btn_bg)
                ViewUtils.hide(h.viewTop)
                ViewUtils.hide(h.btnConnectingLbl)
                val isProUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (!isProUser) {
                    ViewUtils.show(h.proCard)
                }
            }

            // UNKNOWN is matched by equality while the other statuses use type checks. The action
            // with code 0 runs only while the fragment has an activity, but the views below are
            // updated either way.
            status is ConnectionStatus.ERROR || status == ConnectionStatus.UNKNOWN -> {
                fragment.activity?.let {
                    ViewUtils.runOnFragment(fragment, ConnectFragmentActivityAction(fragment, it, 0))
                }
                ViewUtils.hide(fragment.binding!!.viewTop)
                ViewUtils.hide(fragment.binding!!.btnConnectingLbl)
                val isProUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (!isProUser) {
                    ViewUtils.show(fragment.binding!!.proCard)
                }
            }
        }
    }
}
