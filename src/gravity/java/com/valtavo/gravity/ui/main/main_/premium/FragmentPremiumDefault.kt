/*
 * Shows the default premium paywall, where the user picks a yearly or weekly plan and starts the
 * purchase. onCreate logs an analytics event, and onCreateView inflates the binding and sets
 * AppState.inPremiumScreen. onViewCreated fills the price labels, stores the products that arrive
 * from the activity's billing LiveData, and wires up the clicks. Tapping a price box only records
 * the chosen plan in eventPrefix. The accept button runs startPurchase, which combines that choice
 * with the stored products and the alreadyPurchased flag that purchaseObserver keeps current.
 */
package com.valtavo.gravity.ui.main.main_.premium

import common.AppGlobals as FirebaseHolder
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import billing.ProductInfo
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.ActivityMain
import com.valtavo.gravity.viewmodels.BillingHelper
import dagger.hilt.android.AndroidEntryPoint
import databinding.PremiumDefaultBinding
import helpers.BundleUtils
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.LiveDataUtils
import state.AppState
import utils.AppUtils

@AndroidEntryPoint
class FragmentPremiumDefault : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding!! calls in onViewCreated
     * depend on that window.
     */
    private var binding: PremiumDefaultBinding? = null

    /**
     * Starts as yearly, so pressing accept without tapping a box buys the yearly product. It also
     * builds the analytics name, e.g. "user_click_weekly" logs "user_click_weekly_default".
     */
    private var eventPrefix = "user_click_yearly"

    @Inject
    lateinit var billingHelper: BillingHelper

    /**
     * Each product stays null until the billing LiveData first emits; startPurchase treats a null
     * product as "please wait".
     */
    private var defaultProduct: ProductInfo? = null
    private var weeklyProduct: ProductInfo? = null
    private var monthlyProduct: ProductInfo? = null
    private var lifetimeProduct: ProductInfo? = null
    private var alreadyPurchased = false

    // Registered in onViewCreated, removed again in onDestroy
    private val purchaseObserver = Observer<Boolean> { purchased -> alreadyPurchased = purchased }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A global flag; onDestroyView clears it again.
        AppState.inPremiumScreen = true
        val inflated = PremiumDefaultBinding.inflate(layoutInflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = BundleUtils.create("premium_screen_default", "premium_screen_default")
        FirebaseHolder.firebaseAnalytics.logEvent("premium_screen_default", bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs any callback stored in AppState before the flag is cleared.
        AppState.onDestroyCallback?.invoke()
        AppState.inPremiumScreen = false
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // observeForever is not bound to a lifecycle owner, so the observer stays attached until
        // onDestroy removes it.
        lifecycleScope.launch { billingHelper.combinedSource.observeForever(purchaseObserver) }

        with(binding!!) {
            movingTextOff.movementMethod = ScrollingMovementMethod()
            yearlyPrice.text = "$1.99"
            weeklyPrice.text = "$2.99"
            lifetimePrice.text = getString(R.string.lifetime_price, "$15.99")
        }

        with(binding!!) {
            // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; the cast
            // assumes the host is ActivityMain.
            LiveDataUtils.observe((activity as ActivityMain).billingLiveData(), viewLifecycleOwner) {
                defaultProduct = it.subscription.yearly
                weeklyProduct = it.subscription.weekly
                monthlyProduct = it.subscription.monthly
                lifetimeProduct = it.lifetime
            }

            AppUtils.onSafeClick(afterCloseIcon) { requireActivity().onBackPressedDispatcher.onBackPressed() }
            AppUtils.onSafeClick(priceBoxYearly) { eventPrefix = "user_click_yearly" }
            AppUtils.onSafeClick(priceBoxWeekly) { eventPrefix = "user_click_weekly" }
            AppUtils.onSafeClick(acceptButton) { startPurchase() }
        }
    }

    /**
     * Checks run in order: network, loadingLiveData being true, not already purchased, product
     * loaded. The first check that fails shows its toast and stops. For example, with network and
     * loading true but weeklyProduct still null after choosing weekly, the user sees please_wait.
     */
    private fun startPurchase() {
        if (AppUtils.isNetworkAvailable(requireContext())) {
            if (billingHelper.loadingLiveData.value == true) {
                if (!alreadyPurchased) {
                    // Any value other than the weekly prefix falls back to defaultProduct, which
                    // holds the yearly subscription.
                    val product = if (eventPrefix == "user_click_weekly") weeklyProduct else defaultProduct
                    if (product != null) {
                        val event = "${eventPrefix}_default"
                        val bundle = BundleUtils.create(event, event)
                        FirebaseHolder.firebaseAnalytics.logEvent(event, bundle)
                        billingHelper.launchBillingFlow(product, requireActivity())
                    } else {
                        context?.let {
                            AppUtils.showToast(it, getString(R.string.please_wait))
                        }
                    }
                } else {
                    context?.let {
                        AppUtils.showToast(it, getString(R.string.already_premium))
                    }
                }
            } else {
                Log.e("erd", "startPurchase: not connected")
                context?.let {
                    AppUtils.showToast(it, getString(R.string.please_wait))
                }
            }
        } else {
            context?.let {
                AppUtils.showToast(it, getString(R.string.no_internet))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception from the removal is caught and ignored.
        try {
            billingHelper.combinedSource.removeObserver(purchaseObserver)
        } catch (e: Exception) {
        }
    }
}
