/*
 * Handles results for the connect screen, reading `param` according to `kind`. Kind 0 takes the
 * rating dialog's Boolean: true launches StatusUpdateBlock with a kind-1 callback, and false
 * navigates to the report-problem destination. Kind 1 takes a ConnectionState. In the ready state
 * it checks connectivity, toggles the connection and launches InterstitialBlock for non-premium
 * users. Other states toggle at once. Other kinds treat `param` as an app-update result and start
 * its intent-sender flow at most once per result object.
 */
package app.connect

import app.config.AdConfig
import androidx.fragment.app.FragmentActivity as H_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import callbacks.FeedbackCallback
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import app.jobs.Coroutines
import app.jobs.DispatcherHolder
import app.runnable.AppPreferences
import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

class ConnectFragmentCallback(
    private val fragment: ConnectFragment,
    private val activity: H_2,
    private val kind: Int
) : FeedbackCallback {

    /**
     * The secondary constructor takes activity first and always uses kind 1, the connection-state
     * branch.
     */
    constructor(activity: H_2, fragment: ConnectFragment) : this(fragment, activity, 1)

    override fun invoke(param: Any?) {
        when (kind) {

            0 -> {
                if (param as Boolean) {
                    val context = activity
                    val viewModel = fragment.viewModel
                    Coroutines.launch(
                        viewModel.viewModelScope,
                        DispatcherHolder.background,
                        StatusUpdateBlock(viewModel, ConnectFragmentCallback(context, fragment), null),
                        2
                    )
                } else {
                    com.facebook.appevents.i.y(fragment, R.id.action_home_to_reportProblem, null)
                }
            }

            // Connection state
            1 -> {
                val state = param as ConnectionState
                state.toString()

                // Only the ReadyToConnect state gets the online check and the interstitial; every
                // other state toggles straight away.
                if (state == ReadyToConnect) {

                    val context = activity

                    if (ViewUtils.isOnline(context)) {

                        fragment.viewModel.toggleConnection()

                        val premium = AppPreferences.preferences?.getBoolean("premium_user", false)
                        if (!premium!!) {
                            // The flag is set before the interstitial coroutine starts, and that
                            // coroutine runs in the fragment's lifecycle scope.
                            fragment.ratingDialogShown = true
                            Coroutines.launch(fragment.lifecycleScope, null, InterstitialBlock(fragment, null), 3)
                        }
                    } else {
                        // When offline, the action handed to c_2.s is AdSetupAction kind 1, which
                        // relaunches StatusUpdateBlock when invoked.
                        com.bumptech.glide.c_2.s(context, AdSetupAction(fragment, context, 1))
                    }

                } else {
                    fragment.viewModel.toggleConnection()
                }
            }

            //INAPP UPDATE CALLBACK RESULT
            else -> {
                val result = param as com.google.android.play.core.appupdate.a_2

                // Only results whose `a` equals 2 and that carry a non-null intent `b` go further;
                // others are ignored.
                if (result.a == 2) {
                    com.google.android.play.core.appupdate.l_2.a()
                    val intent = result.b
                    if (intent != null) {
                        try {
                            // appOpenAdLoading becomes true before the update flow starts and is
                            // reset to false on any exception. A null appUpdateManager returns
                            // early and leaves it true.
                            AdConfig.appOpenAdLoading = true
                            if (fragment.appUpdateManager == null) {
                                return
                            }
                            com.google.android.play.core.appupdate.l_2.a()
                        } catch (e: Exception) {
                            AdConfig.appOpenAdLoading = false
                            return
                        }
                        try {
                            // The flow is started only once per result
                            if (result.c) {
                                return
                            }
                            // The marker is set before the call, so even if
                            // startIntentSenderForResult throws, the same result is not started
                            // again. The flow's outcome returns to the activity with request code
                            // 100.
                            result.c = true
                            activity.startIntentSenderForResult(intent.intentSender, 100, null, 0, 0, 0, null)
                        } catch (e: Exception) {
                            AdConfig.appOpenAdLoading = false
                        }
                    }
                }
            }
        }
    }
}
