/*
 * Reacts to a boolean result in one of several ways chosen by k, and every branch returns Unit.
 * Branches 0 and 1 pass the activity and a SuccessAdsTask to c_2.x and launch ActionSupplier(4)
 * when the value is true, and show the exit dialog otherwise. Branch 2 forwards the value into a
 * SplashLoadingAction. Branch 3 either posts a runnable to the view or launches an ads task.
 * Branch 4 and the else branch clear the day-3 rating flag when a rating should show and has not
 * yet been shown.
 */
package app.connection.success

import app.connect.ActionSupplier
import app.extensions.launchAction
import app.prefs.SharedPrefsHelper
import app.runnable.AppPreferences
import app.splash.SplashLoadingAction
import com.bumptech.glide.c_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment

class ConnectionSuccessCallback(
    private val fragment: ConnectionSuccessFragment,
    private val k: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (k) {
            0 -> {
                // In every branch, p1 must be a non-null Boolean; any other value, including null,
                // makes the cast throw.
                val allowed1 = p1 as Boolean
                allowed1.toString()
                if (allowed1) {
                    val activity1 = fragment.activity
                    // With no activity, the c_2.x call is skipped but ActionSupplier(4) still
                    // launches.
                    if (activity1 != null) {
                        c_2.x(
                            activity1, SuccessAdsTask(
                                fragment, 7
                            )
                        )
                    }
                    fragment.launchAction(ActionSupplier(4))
                } else {
                    fragment.showExitDialog()
                }
                return Unit
            }

            1 -> {
                val allowed3 = p1 as Boolean
                if (allowed3) {
                    val activity = fragment.activity
                    if (activity != null) {
                        c_2.x(
                            activity, SuccessAdsTask(
                                fragment, 8
                            )
                        )
                    }
                    fragment.launchAction(ActionSupplier(4))
                } else {
                    fragment.showExitDialog()
                }
                return Unit
            }

            2 -> {
                val args1 = p1 as Boolean
                args1.toString()
                fragment.launchAction(SplashLoadingAction(args1, fragment))
                return Unit
            }

            3 -> {
                val args = p1 as Boolean
                if (args) {
                    // view is null when the fragment has no view, and then nothing is posted.
                    fragment.view?.post(ConnectionSuccessRunnable(fragment, 1))
                } else {
                    fragment.launchAction(SuccessAdsTask(fragment, 1))
                }
                return Unit
            }

            4 -> {
                val granted1 = p1 as Boolean
                val requireActivity = fragment
                // The flag is reset only when shouldShowRating is true and rating_dialog_show is
                // still false; the boolean received is not consulted.
                if (ConnectionSuccessFragment.shouldShowRating(requireActivity)) {
                    val baseActivity = AppPreferences.prefs
                    val boolean = baseActivity?.getBoolean("rating_dialog_show", false)!!
                    val sharedPreference = !boolean
                    if (sharedPreference) {
                        SharedPrefsHelper.putBoolean(AppPreferences.prefs, "day_3_rating_dialog_show", false)
                    }
                }
                return Unit
            }

            else -> {
                val granted = p1 as Boolean
                val requireActivity = fragment
                if (ConnectionSuccessFragment.shouldShowRating(requireActivity)) {
                    val baseActivity = AppPreferences.prefs
                    val boolean = baseActivity?.getBoolean("rating_dialog_show", false)!!
                    val sharedPreference = !boolean
                    if (sharedPreference) {
                        SharedPrefsHelper.putBoolean(AppPreferences.prefs, "day_3_rating_dialog_show", false)
                    }
                }
                return Unit
            }
        }
    }
}
