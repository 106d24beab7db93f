/*
 * Shows a premium offer screen with three plan boxes and starts a purchase through BillingHelper.
 * The host ActivityMain supplies the store offers and the purchase status as LiveData. Tapping a
 * box stores its offer and event name, and the continue button checks connectivity, billing
 * readiness and ownership before it logs the event and launches the purchase. Four seconds after
 * the view is created, the screen starts ActivityMain and finishes its own activity. The nullable
 * binding exists only between onCreateView and onDestroyView.
 */
package com.valtavo.gravity.ui.main.main_.premium

import helpers.BundleUtils.create as eventBundle
import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import billing.ProductOffer
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.ActivityMain
import com.valtavo.gravity.viewmodels.BillingHelper
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentPremiumBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.LiveDataUtils.observe as observeOn
import premium.FragmentPremiumConnectedArgs
import common.AppGlobals as AnalyticsTracker
import ads.InterstitialAdManager as InterstitialAdObj
import utils.isNetworkConnected
import utils.setSafeClickListener
import utils.showToast

@AndroidEntryPoint
class FragmentPremiumConnected : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the !! accesses rely on being made only
     * while the view exists.
     */
    private var binding: FragmentPremiumBinding? = null

    private val args: FragmentPremiumConnectedArgs by navArgs()
    @Inject
    lateinit var billingHelper: BillingHelper
    // Launchers & State
    private var purchaseLauncher: ProductOffer? = null
    private var subscriptionLauncher: ProductOffer? = null
    private var billingLauncher: ProductOffer? = null
    private var restoreLauncher: ProductOffer? = null
    /**
     * Updated from the activity's purchase events; when it is true, the continue button only shows
     * a toast.
     */
    private var alreadyPurchased = false

    private val billingListener = Observer<Boolean> { purchased -> alreadyPurchased = purchased }

    /**
     * Event-name prefix of the selected box; onUpgradeClicked appends _connected to it.
     */
    var yearlyEventName = "user_click_yearly_connected"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolves the navigation arguments of this screen.
        val navArgs = args
        val bundle = eventBundle("premium_screen_connected", "premium_screen_connected")
        AnalyticsTracker.firebaseAnalytics.logEvent("premium_screen_connected", bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Marks the premium screen as open on the interstitial ad manager until onDestroyView
        // resets the flag.
        InterstitialAdObj.isPremiumScreenOpen = true
        val root =
            layoutInflater.inflate(R.layout.fragment_premium, container, false)

        binding = FragmentPremiumBinding.bind(root)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Launched in the fragment's lifecycleScope, so the delayed redirect is cancelled if the
        // fragment is destroyed first.
        lifecycleScope.launch {
            pickContent()
        }
        binding!!.txtTerms.movementMethod = ScrollingMovementMethod()

        // Fixed price labels, set whatever offers the store later sends.
        binding!!.txtWeeklyPrice.text = "$1.99"
        binding!!.txtYearlyPrice.text = "$2.99"
        binding!!.txtLifetimeSalePrice.text = "$15.99"
        binding!!.apply {
            val activity = activity as ActivityMain
            observeOn(activity.purchaseEvents(), viewLifecycleOwner) { isPremium: Boolean ->
                alreadyPurchased = isPremium
            }
            // The offers of the three boxes, once the store has sent them; yearly is chosen until a box is tapped.
            observeOn(activity.billingLiveData(), viewLifecycleOwner) {
                restoreLauncher = it.lifetime
                billingLauncher = it.subscription.weekly
                subscriptionLauncher = it.subscription.yearly
                if (purchaseLauncher == null) purchaseLauncher = subscriptionLauncher
            }

            txtContinue.setSafeClickListener { onUpgradeClicked() }
            txtNotNow.setSafeClickListener {
                // Closes the whole host activity rather than popping back to a previous screen.
                requireActivity().finish()
            }
            linLifetime.setSafeClickListener {
                restoreLauncher?.let {
                    selectView(it,
                        "user_click_lifetime_connected")
                }
            }
            linWeekly.setSafeClickListener {
                billingLauncher?.let {
                    selectView(it,
                        "user_click_weekly_connected")
                }
            }

            linYearly.setSafeClickListener {
                subscriptionLauncher?.let {
                    selectView(it,
                        "user_click_yearly_connected")
                }
            }
        }
    }

    /**
     * Only records the tapped box; nothing is bought until the continue button is pressed.
     */
    private fun selectView(launcher: ProductOffer, yearly: String) {
        purchaseLauncher = launcher
        yearlyEventName = yearly
    }

    /**
     * Each failed check shows a toast and returns before any event is logged. With the yearly box
     * selected, the logged name is user_click_yearly_connected_connected. If no offer has arrived
     * yet, purchaseLauncher is null and the no-products toast is shown.
     */
    private fun onUpgradeClicked() {
        if (!requireContext().isNetworkConnected()) {
            getContext()?.let {
                it.showToast(getString(R.string.no_internet))
            }
            return
        }

        val isInitialized = billingHelper.billingReady.value
        if (isInitialized != true) {
            getContext()?.let {
                it.showToast(getString(R.string.no_products_found))
            }
            return
        }

        if (alreadyPurchased) {
            getContext()?.let {
                it.showToast(getString(R.string.you_have_already_purchased_this_product))
            }
            return
        }

        purchaseLauncher?.let { launcher ->
            val eventName = "${yearlyEventName}_connected"
            val bundle = eventBundle(eventName, eventName)
            AnalyticsTracker.firebaseAnalytics.logEvent(eventName, bundle)
            billingHelper.launchPurchase(launcher, requireActivity())


        } ?: run {
            getContext()?.let {
                it.showToast(getString(R.string.no_products_found))
            }

        }
    }

    /**
     * Waits 4000 ms off the main thread, then, back on the main thread, opens ActivityMain and
     * finishes the current activity. It does nothing if the fragment is detached, its view or
     * binding is gone, or the activity is finishing or destroyed; any exception from these steps
     * is caught and dropped.
     */
    private suspend fun pickContent() {
        withContext(Dispatchers.IO) {
            delay(4000)
            withContext(Dispatchers.Main) {
                try {
                    if (!isAdded || view == null || binding == null) return@withContext

                    if (requireActivity().isFinishing || activity?.isDestroyed == true ) {
                        return@withContext
                    }

                    val intent = Intent(requireActivity(), ActivityMain::class.java)
                    startActivity(intent)
                    requireActivity().finish()

                } catch (e: Exception) {
                }
            }


        }
    }


    override fun onDestroy() {
        super.onDestroy()
        try {
            billingHelper.purchaseState.removeObserver(billingListener)
        } catch (ignored: Exception) {}
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs any queued ad action and clears the open flag before the binding is released.
        InterstitialAdObj.pendingAction?.invoke()
        InterstitialAdObj.isPremiumScreenOpen = false
        binding = null
    }

}
