/*
 * Shows the subscription screen, either as a trial popup when opened from the splash flow while
 * FIRST_TIME_NEW_STRATEGY is true, or as a plan list with the annual card preselected when opened
 * with FROM_PREMIUM. initData reads both flags from the arguments for initUi, and observeViewModel
 * copies monthly and yearly product details from the activity-scoped BillingViewModel into fields.
 * trialOfferId holds the choice: initUi and the plan cards set it, and the buy buttons read it to
 * pick the yearly product with that offer id or the monthly one with an empty id.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment

import app.ui.binding.FragmentPremiumBinding

import app.premium.LegalLinkSpan
import app.premium.PremiumProductsHandler
import premium.PremiumBaseFragment

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.i
import com.android.billingclient.api.j
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass

import kotlinx.coroutines.launch

import app.config.AdConfig
import app.flags.AdFlags
import Z4.BillingViewModel
import clicks.setSafeClickListener as safeSetOnClickListener
import clicks.setClickAction as setClickListener
import android.app.Activity as HostActivity
import app.runnable.AppPreferences
import app.report.ui.ResultAction
import app.prefs.SharedPrefsHelper
import utils.makeGone as gone
import utils.makeVisible as visible

class PremiumFragment : PremiumBaseFragment<FragmentPremiumBinding, Any, BillingViewModel>() {

    override val bindingFactory: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPremiumBinding
        get() = FragmentPremiumBinding::inflate

    /**
     * activityViewModels() shares this instance with the host activity and its other fragments, so
     * loaded products outlive this fragment's view.
     */
    private val billingViewModel: BillingViewModel by activityViewModels()
    override fun getViewModel(): BillingViewModel = billingViewModel
    var fromSplash = false
    var fromPremium = false
    /**
     * Filled by the state collector in observeViewModel; while null, the buy buttons and the
     * matching plan card ignore taps.
     */
    var monthlyProductDetails: j? = null
    var yearlyProductDetails: j? = null
    var monthlyPlanId: String = ""
    var yearlyPlanId: String = ""
    /**
     * Non-empty means the yearly plan is selected and this value goes to the purchase as the offer
     * id; empty means monthly.
     */
    var trialOfferId: String = ""

    companion object {
        @JvmStatic
        fun findSubscriptionOfferDetails(productDetails: j, pricingValue: String): i? {
            return productDetails.h?.firstOrNull { offer -> offer.c.b[0].b == pricingValue }
        }
    }

    override fun initUi() {
        // The first true branch wins: from splash with the flag true (or missing) beats
        // fromPremium, and with neither nothing is shown and trialOfferId keeps its value.
        when {
            fromSplash && AppPreferences.preferences?.getBoolean("FIRST_TIME_NEW_STRATEGY", true)!! -> {
                binding.popup.root.visible()
                binding.popup.yearlyTrialC.visible()
                trialOfferId = "yearly-freetrial"
            }

            fromPremium -> {
                // Marks the annual card selected and sets the trial id, so an immediate buy tap
                // buys the yearly product.
                binding.plans.cardAnnually.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.primary_color))
                binding.plans.imgAnnuallyCheck.setImageResource(R.drawable.ic_selected_box)
                binding.plans.cardMonthly.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.not_selected))
                binding.plans.imgMonthlyCheck.setImageResource(R.drawable.unselected)
                binding.plans.root.visible()
                trialOfferId = "yearly-freetrial"
            }
        }

        context?.let {
            val hostActivity = it as HostActivity
            // runOnUiThread makes ResultAction run on the main thread whichever thread invokes the
            // stored callback; the callback keeps references to this fragment and its activity.
            AdConfig.premiumCallback = { purchased -> hostActivity.runOnUiThread { ResultAction(1, this, hostActivity)(purchased) } }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getViewModel().loadProducts()
        val binding = binding
        with(binding) {
            imgSubClose.setClickListener {
                popup.root.gone()
            }
            popup.btnClose.setClickListener {

                // From the splash flow closing opens the language prompt; otherwise
                // handleBackPress runs, which in that case calls the base back handling.
                when (fromSplash) {
                    true -> {
                        showLanguagePrompt()
                    }

                    false -> {
                        handleBackPress()
                    }
                }
            }
            listOf(
                plans.btnBack
            ).forEach { button ->
                // Debug label; logging is disabled in this build
                ("onBack").also { label ->
                    label.toString()
                }
                // This back button opens the language prompt whatever fromSplash is.
                button.safeSetOnClickListener {

                    showLanguagePrompt()
                }
            }

            listOf(
                popup.btnPopupBuy,
                plans.btnBuy
            ).forEach {
                it.safeSetOnClickListener {
                    // With trialOfferId "yearly-freetrial" the yearly product is bought with that
                    // offer id, with "" the monthly one with an empty id; a tap before that
                    // product loads does nothing.
                    val productDetails =
                        if (trialOfferId.isNotEmpty()) yearlyProductDetails else monthlyProductDetails
                    productDetails?.let { details ->
                        getViewModel().launchPurchase(requireActivity(), details, trialOfferId)
                    }
                }

            }

            plans.cardMonthly.safeSetOnClickListener {
                monthlyProductDetails?.let {
                    plans.imgMonthlyCheck.setImageResource(R.drawable.ic_selected_box)
                    plans.cardMonthly.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.primary_color))
                    plans.imgAnnuallyCheck.setImageResource(R.drawable.unselected)
                    plans.cardAnnually.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.not_selected))
                    // Clearing the trial id switches the buy buttons to the monthly product.
                    trialOfferId = ""
                }

            }

            plans.cardAnnually.safeSetOnClickListener {
                yearlyProductDetails?.let {
                    plans.imgAnnuallyCheck.setImageResource(R.drawable.ic_selected_box)
                    plans.cardAnnually.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.primary_color))
                    plans.imgMonthlyCheck.setImageResource(R.drawable.unselected)
                    plans.cardMonthly.setStrokeColor(ContextCompat.getColor(requireContext(), R.color.not_selected))
                    trialOfferId = "yearly-freetrial"
                }

            }
        }

    }

    /**
     * The locale defaults to "en". For "de" it also records language_activity_shown, which makes
     * handleBackPress skip the interstitial later, and passes a different action id to i.z than
     * other locales.
     */
    fun showLanguagePrompt() {
        val currentLanguage =
            AppPreferences.preferences?.getString(
                "locale",
                "en"
            )

        if (currentLanguage == "de") {
            SharedPrefsHelper.putBoolean(AppPreferences.preferences, "language_activity_shown", true)
            com.facebook.appevents.i.z(this@PremiumFragment, R.id.premiumFragment, R.id.action_PremiumFragment_to_languageFragment, null)
        } else {
            com.facebook.appevents.i.z(this@PremiumFragment, R.id.premiumFragment, R.id.action_PremiumFragment_to_languageFragment2, null)
        }
    }

    override fun observeViewModel() {
        // The prices and legal text come from the product map.
        getViewModel().productDetailsLiveData.observe(viewLifecycleOwner) { PremiumProductsHandler(this, 0).invoke(it) }
        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed;
        // the collector keeps running while the view is merely stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().state.collect { state ->
                monthlyProductDetails = state.monthlyProductDetails
                yearlyProductDetails = state.yearlyProductDetails
            }
        }
    }


    override fun initData() {
        fromSplash = arguments?.getBoolean("FROM_SPLASH") ?: false
        fromPremium = arguments?.getBoolean("FROM_PREMIUM") ?: false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on every view destruction; while the flag stays false, initUi skips the popup
        // branch and setLinkedText uses the older template.
        SharedPrefsHelper.putBoolean(AppPreferences.preferences, "FIRST_TIME_NEW_STRATEGY", false)
    }

    override fun handleBackPress() {
        // Debug label; logging is disabled in this build
        ("onBackPressed").also { label ->
            label.toString()
        }
        when (fromSplash) {
            true -> {
                val isLanguageShown =
                    AppPreferences.preferences?.getBoolean("language_activity_shown", false)
                // The interstitial needs the splash flow, an unmarked language screen and a loaded
                // ad; the post runs it later on the main thread, and with no view nothing is
                // posted, yet the method still returns.
                if (!isLanguageShown!! && AdFlags.interstitialAd != null) {
                    val appClass = activity?.applicationContext as? ApplicationClass
                    view?.post {
                        AdFlags.showInterstitial(this@PremiumFragment, appClass)
                    }
                    return
                }
                com.facebook.appevents.i.z(this, R.id.premiumFragment, R.id.action_PremiumFragment_to_languageFragment, null)
            }

            false -> {
                super.handleBackPress()
            }
        }
    }

    /**
     * Builds the legal text from an HTML string resource and makes three phrases clickable with
     * LegalLinkSpan, passing codes 1, 0 and 2.
     */
    fun setLinkedText(textView: TextView, fullText: String) {
        val tnc = getString(R.string.terms_conditions)
        val privacy = getString(R.string.privacy_policy)

        val cancel = getString(R.string.cancel_anytime)

        // The new template is chosen only from the splash flow while FIRST_TIME_NEW_STRATEGY is
        // true or missing.
        val spanned =  if (fromSplash) {
            if (AppPreferences.preferences?.getBoolean("FIRST_TIME_NEW_STRATEGY", true)!!)
            Html.fromHtml(getString(R.string.three_linked_new_html, tnc, privacy, fullText, cancel))
            else{ Html.fromHtml(getString(R.string.three_linked_html, tnc, privacy, fullText, cancel)) }
        } else {
            Html.fromHtml(getString(R.string.three_linked_html, tnc, privacy, fullText, cancel))
        }

        val spannableString = SpannableString(spanned)

        val clickableTnC = LegalLinkSpan(this, textView, 1)
        val clickablePrivacy = LegalLinkSpan(this, textView, 0)
        val clickableCancel = LegalLinkSpan(this, textView, 2)

        try {
            // indexOf finds the first occurrence in the rendered text: a phrase of length 6
            // starting at 5 gets a span from 5 to 11. An absent phrase gives -1, so setSpan throws
            // and the catch absorbs it.
            val tncStart = spanned.indexOf(tnc)
            val tncEnd = tncStart + tnc.length

            val privacyStart = spanned.indexOf(privacy)
            val privacyEnd = privacyStart + privacy.length

            val cancelStart = spanned.indexOf(cancel)
            val cancelEnd = cancelStart + cancel.length


            spannableString.setSpan(clickableTnC, tncStart, tncEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(clickablePrivacy, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(clickableCancel, cancelStart, cancelEnd , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            // A missing phrase leaves the remaining links unset
        }

        textView.text = spannableString
        // Taps reach the clickable spans only through LinkMovementMethod; without it the links
        // would not respond.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }


}
