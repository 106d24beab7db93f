/*
 * Runs one settings-screen action chosen by descriptor. The cases cover navigation through i.y
 * with different action ids, opening external pages, feedback, purchase restore, the premium plans
 * flow and a language picker bottom sheet. Some cases create another handler of this class with a
 * different descriptor: case 7 passes case 2 to promptFeedback, and case 10 passes case 4 to
 * c_2.s. Any descriptor above 12 or below 0 falls to the apps navigation.
 */
package app.settings

import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.common.supportedLanguages
import app.dialogs.SheetDialogAction
import app.extensions.isNetworkAvailable
import app.extensions.openUrl
import app.extensions.promptFeedback
import app.extensions.showToast
import app.feedback.FeedbackDialog
import app.language.LanguageListAdapter
import app.runnable.AppPreferences
import app.ui.binding.SimpleLayoutBinding
import app.ui.sheets.BottomSheetScrollListener
import app.viewlookup.ViewLookup
import app.widget.SheetDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.settings_fragment.SettingsFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.NavigationBar
import kotlinx.coroutines.launch

class SettingsActionHandler(
    private val receiver: SettingsFragment,
    private val descriptor: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (descriptor) {
            // Cases 0, 6, 12 and the default differ only in the action id passed to i.y.
            0 -> receiver.let { fragment ->
                com.facebook.appevents.i.y(fragment, R.id.oneTimeInAppFragment, null)
            }
            1 -> receiver.let { fragment ->
                fragment.context?.let { context ->
                    (context as ContextWrapper).openUrl("https://privacy.example/privacy-policy")
                }
            }
            // The static FeedbackDialog.callback is set before show. Whatever the dialog passes to
            // it is handled by SettingsFragmentCallback's non-zero branch, which requires a
            // Boolean.
            2 -> receiver.let { fragment ->
                FeedbackDialog.callback = SettingsFragmentCallback(fragment, 1)
                FeedbackDialog().show(fragment.childFragmentManager, "")
            }
            3 -> receiver.let { fragment ->
                fragment.activity?.recreate()
            }
            // Cases 4 and 10 launch the same SettingsCoroutineTask in the fragment's
            // lifecycleScope, so the task is cancelled when that lifecycle is destroyed. Only case
            // 10 checks the network first.
            4 -> receiver.let { fragment ->
                fragment.lifecycleScope.launch(block = SettingsCoroutineTask(fragment, null))
            }
            5 -> receiver.let { fragment ->
                fragment.restorePurchases()
            }
            6 -> receiver.let { fragment ->
                com.facebook.appevents.i.y(fragment, R.id.action_settingsFragment_to_onBoardingFragment, null)
            }
            7 -> receiver.let { fragment ->
                fragment.promptFeedback(SettingsActionHandler(fragment, 2))
            }
            // getBoolean is forced non-null with !!, so a null AppPreferences.prefs throws
            // NullPointerException. An absent key reads as false.
            8 -> receiver.let { fragment ->
                val isPurchasedUser =
                    AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (!isPurchasedUser) {
                    val activity = fragment.activity
                    // Only a known offline state blocks navigation. With a null activity the check
                    // is skipped and the plans action is still requested, with FROM_PREMIUM set to
                    // true in its bundle.
                    if (activity != null && !activity.isNetworkAvailable()) {
                        fragment.activity?.showToast(fragment.getString(R.string.noInternetConnection))
                    } else {
                        val bundle = Bundle().apply {
                            putBoolean("FROM_PREMIUM", true)
                        }
                        com.facebook.appevents.i.y(fragment, R.id.action_settingsFragment_to_plansFragment, bundle)
                    }
                } else {
                    // Subscribed users get a toast instead of the plans screen.
                    fragment.activity?.showToast(fragment.getString(R.string.you_already_subscribed))
                }
            }
            9 -> receiver.let { fragment ->
                val activity = fragment.activity
                // With no activity the sheet is not built and nothing happens.
                if (activity != null) {
                    val onLanguageClicked = SettingsActionHandler(fragment, 3)
                    // Language picker bottom sheet
                    val view = LayoutInflater.from(activity).inflate(2131558496, null, false)
                    // Id reported when a required child view is missing
                    var missingId = 2131362254
                    // The three ids are checked in order with the same missingId scheme used
                    // elsewhere in this package, and only the RecyclerView is kept.
                    val recyclerView = ViewLookup.findChildViewById(view, 2131362254) as RecyclerView?
                    if (recyclerView != null) {
                        missingId = 2131362547
                        if ((ViewLookup.findChildViewById(view, 2131362547) as NavigationBar?) != null) {
                            missingId = 2131362703
                            if ((ViewLookup.findChildViewById(view, 2131362703) as MaterialTextView?) != null) {
                                val layout = view as ConstraintLayout
                                SimpleLayoutBinding(layout, recyclerView, 2)
                                val languageDialog = SheetDialog(activity, R.style.BottomSheetDialog)
                                languageDialog.setContentView(layout)
                                languageDialog.show()
                                // BottomSheetBehavior.from throws IllegalArgumentException unless
                                // the parent's layout params carry a BottomSheetBehavior. It works
                                // here only because setContentView has already placed the layout
                                // inside the sheet.
                                val behavior = BottomSheetBehavior.from(layout.parent as View)
                                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                                // Falls back to en both when the key is absent and when prefs is
                                // null, so the adapter always gets a non-null locale.
                                val locale = AppPreferences.prefs?.getString("locale", "en") ?: "en"
                                val adapter = LanguageListAdapter(
                                    locale,
                                    SheetDialogAction(4, languageDialog, activity),
                                    false
                                )
                                recyclerView.adapter = adapter
                                adapter.setLanguages(supportedLanguages())
                                // The scroll listener receives the same behavior object that was
                                // collapsed above.
                                recyclerView.addOnScrollListener(BottomSheetScrollListener(behavior, 1))
                                // Returns once the sheet is set up, which skips the missing-view
                                // throw.
                                return
                            }
                        }
                    }
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: " + resourceName)
                }
            }
            // When online it launches the task as case 4 does. When offline it passes a case-4
            // handler to c_2.s instead. A null activity does nothing.
            10 -> receiver.let { fragment ->
                fragment.activity?.let { activity ->
                    if (activity.isNetworkAvailable()) {
                        fragment.lifecycleScope.launch(block = SettingsCoroutineTask(fragment, null))
                    } else {
                        com.bumptech.glide.c_2.s(activity, SettingsActionHandler(fragment, 4))
                    }
                }
            }
            // Opens the subscriptions page for this app's package through openUrl. A context that
            // is not a ContextWrapper fails the cast.
            11 -> receiver.let { fragment ->
                fragment.context?.let { context ->
                    (context as ContextWrapper).openUrl(
                        "https://play.google.com/store/account/subscriptions?package=com.obdatix.proxy.unblock.safe.fast.secure.vpn"
                    )
                }
            }
            12 -> receiver.let { fragment ->
                com.facebook.appevents.i.y(fragment, R.id.action_settingsFragment_to_blackListFragment, null)
            }
            else -> receiver.let { fragment ->
                com.facebook.appevents.i.y(fragment, R.id.action_settingsFragment_to_appsFragment, null)
            }
        }
    }
}
