/*
 * Runs the settings screen: each row either navigates to a nav-graph destination or fires an
 * intent (subscription page, share sheet, store rating page), and a premium card is shown only to
 * users who are not premium. setupViews reads premium status from AppPreferences under
 * "premium_user", and observeState runs it again each time the billing view model's purchase
 * holder emits. The billing view model is activity-scoped and shared; a restore tap sets isPremium
 * before calling restorePurchases, and the status observer passes results to
 * SettingsFragmentCallback. The settings and request view models belong to this fragment.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.settings_fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.ui.BaseIntegrityRepo
import Z4.BillingViewModel
import app.ui.binding.FragmentSettingsBinding as SettingsBinding
import clicks.setOnSafeClickListener
import clicks.setOnSafeClickListener as setOnSingleClickListener
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import extensions.hide
import extensions.show
import app.runnable.AppPreferences
import app.settings.FunctionObserverAdapter
import app.settings.SettingsFragmentCallback
import request.RequestServerViewModel
import settings.SettingsBaseFragment
import settings.SettingsViewModel

class SettingsFragment : SettingsBaseFragment<SettingsBinding, Any, SettingsViewModel>() {

    /**
     * Does not drive the premium card, which comes from preferences in setupViews; this field is
     * only set to true by a restore tap.
     */
    var isPremium = false
    private val settingsViewModel: SettingsViewModel by viewModels()
    private val requestModel: RequestServerViewModel by viewModels()
    /**
     * Activity-scoped, so purchase state lasts while the activity lives, even if settings is
     * closed and opened again.
     */
    private val purchaseViewModel: BillingViewModel by activityViewModels()

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SettingsBinding = SettingsBinding::inflate

    override fun getViewModel(): BaseIntegrityRepo = settingsViewModel

    override fun setupViews() {
        // Needs AppPreferences.sharedPreferences to be set before the view is built, or the
        // non-null assertion throws; a missing key reads as false, so the card is shown.
        val isUserPremium = AppPreferences.sharedPreferences?.getBoolean("premium_user", false)!!
            if (isUserPremium) {
                binding.cardPremium.hide()
            } else {
                binding.cardPremium.show()
            }
    }

    override fun setupListeners() {
        with(binding) {
            imgClose.setOnSafeClickListener {
                findNavController().popBackStack()
            }
            cardPremium.setOnSafeClickListener {
                findNavController().navigate(R.id.premiumFragment)
            }

            btnLanguage.setOnSafeClickListener {
                findNavController().navigate(R.id.languagesDialogFragment)
            }

            btnRestorePurchase.setOnSingleClickListener {
                // marks the request pending: its result gets a toast or the restore sheet (SettingsFragmentCallback)
                isPremium = true
                purchaseViewModel.restorePurchases()
            }

            manageSubscriptions.setOnSingleClickListener {
                // The running app's package name makes the page open on this app's subscription
                // entry.
                val packageName = requireActivity().packageName
                val uri = "https://play.google.com/store/account/subscriptions?package=$packageName"

                Intent(Intent.ACTION_VIEW, uri.toUri()).apply {
                    // NEW_TASK opens the store or browser in its own task, not on this app's back
                    // stack.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }.also { intent ->
                    startActivity(intent)
                }
            }

            btnInternetSpeed.setOnSafeClickListener {
                findNavController().navigate(R.id.speed_test_fragment)
            }
            btnCurrentLocation.setOnSafeClickListener {
                findNavController().navigate(R.id.myLocationBottomFragment)
            }
            btnSplitTunneling.setOnSafeClickListener {
                findNavController().navigate(R.id.splitTunnelingDialogFragment)
            }

            btnShare.setOnSafeClickListener {
                val context = root.context
                // Shares the app's store page link as plain text.
                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "https://play.google.com/store/apps/details?id=${context.packageName}"
                    )
                }
                // A chooser with a null title uses the system's default title and asks each time,
                // without remembering a default app.
                context.startActivity(Intent.createChooser(shareIntent, null))
            }

            btnPrivacy.setOnSingleClickListener {
                findNavController().navigate(R.id.privacyPolicyFragment)
            }

            btnReportUs.setOnSafeClickListener {
                findNavController().navigate(R.id.reportProblemDialogFragment)
            }

            btnRateUs.setOnSafeClickListener {
                // The market scheme is handled by an installed store app; if none can handle it,
                // startActivity throws ActivityNotFoundException.
                val uri = "market://details?id=${requireActivity().packageName}"
                startActivity(Intent(Intent.ACTION_VIEW, uri.toUri()))
            }

        }

    }

    override fun observeState() {
        // Bound to viewLifecycleOwner, so the observers detach when the view is destroyed and
        // attach again with the next view; the emitted value is ignored, and the card is just
        // worked out again.
        purchaseViewModel.purchaseHolder.observe(viewLifecycleOwner) {
            setupViews()
        }
        // The premium flag from the purchases goes to the restore result handler.
        purchaseViewModel.status.observe(viewLifecycleOwner, FunctionObserverAdapter(SettingsFragmentCallback(this, 0)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
