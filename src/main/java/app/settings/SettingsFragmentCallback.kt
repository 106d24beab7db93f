/*
 * Handles a Boolean purchase result for SettingsFragment, with the action chosen by descriptor.
 * Case 0 stores the result as the premium_user preference. Only when the fragment's isPremium flag
 * is set does it report the result, with a toast on success or a restore-purchase bottom sheet
 * otherwise. Any other descriptor either finishes the activity's task affinity or passes the
 * onboarding action id to i.y. SettingsActionHandler creates this class with descriptor 1 as the
 * FeedbackDialog callback.
 */
package app.settings

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import clicks.setClickAction
import utils.makeGone as hide
import app.extensions.showToast
import app.prefs.SharedPrefsHelper
import app.runnable.AppPreferences
import app.ui.binding.FragmentSettingsBinding
import app.ui.binding.SimpleLayoutBinding
import app.utils.ViewFinder as ViewLookup
import app.dialogs.SheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.settings_fragment.SettingsFragment

class SettingsFragmentCallback(
    private val receiver: SettingsFragment,
    private val descriptor: Int,
) : Function1<Any?, Unit> {
    override fun invoke(input: Any?) {
        // A null or non-Boolean input throws here, before any branch runs.
        val isPurchasedUser = input as Boolean
        when (descriptor) {
            0 -> receiver.let { fragment ->
                val binding = fragment.binding!! as FragmentSettingsBinding
                // The loading overlay is hidden on every result, even when isPremium is false and
                // nothing else is shown.
                binding.loadingAnim.hide()

                SharedPrefsHelper.putBoolean(AppPreferences.prefs, "premium_user", isPurchasedUser)
                // isPremium is cleared before the result is reported, so a later result only
                // updates the preference and shows nothing.
                if (fragment.isPremium) {
                    fragment.isPremium = false
                    if (isPurchasedUser) {
                        fragment.activity?.showToast(fragment.getString(R.string.restore_success))
                    } else {
                        // With no activity there is no dialog and no toast, though the preference
                        // write above has already happened.
                        fragment.activity?.let { activity ->
                            val bottomSheetDialog = SheetDialog(activity, R.style.BottomSheetDialog)
                            val layout = LayoutInflater.from(activity)
                                .inflate(R.layout.dialog_restore_purchase, null, false)
                            // Id reported when a required child view is missing
                            var missingId = R.id.btnPositive
                            // Uses the same missing-view scheme as FragmentSettingsInflater:
                            // missingId moves ahead before each of the three lookups and names the
                            // first one that is absent.
                            val button = ViewLookup.findChildViewById(layout, R.id.btnPositive) as MaterialButton?
                            if (button != null) {
                                missingId = R.id.tvMessage
                                if ((ViewLookup.findChildViewById(layout, R.id.tvMessage) as MaterialTextView?) != null) {
                                    missingId = R.id.tvTitle
                                    if ((ViewLookup.findChildViewById(layout, R.id.tvTitle) as MaterialTextView?) != null) {
                                        val root = layout as ConstraintLayout
                                        SimpleLayoutBinding(root, button, 0)

                                        bottomSheetDialog.setContentView(root)
                                        bottomSheetDialog.setCancelable(true)
                                        bottomSheetDialog.show()

                                        // The positive button only dismisses the sheet;
                                        // setCancelable(true) above also lets back close it.
                                        button.setClickAction {
                                            bottomSheetDialog.dismiss()
                                        }
                                        // Leaves invoke, so the throw below runs only when a
                                        // lookup failed.
                                        return
                                    }
                                }
                            }
                            val resourceName = layout.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                    }
                }
            }
            else -> receiver.let { fragment ->
                if (isPurchasedUser) {
                    // A true result calls finishAffinity on the activity. A false result passes
                    // the onboarding action id to i.y instead.
                    fragment.activity?.finishAffinity()
                } else {
                    com.facebook.appevents.i.y(fragment, R.id.action_settingsFragment_to_onBoardingFragment, null)
                }
            }
        }
    }
}
