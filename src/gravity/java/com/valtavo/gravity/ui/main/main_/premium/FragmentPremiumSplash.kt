/*
 * Shows the premium screen offered at startup, which sells the lifetime product. onCreate logs
 * "premium_screen_first" or "premium_screen_returning" based on the IS_FIRST_PREMIUM preference,
 * and onDestroy sets that preference to false so later openings count as returning. The lifetime
 * product from the activity's billing LiveData is stored, and accept starts the billing flow for
 * it. Closing the screen and a true value from combinedSource both leave through navigateOnStart,
 * which goes to the language screen or the main screen.
 */
package com.valtavo.gravity.ui.main.main_.premium

import common.AppGlobals as FirebaseHolder
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import billing.ProductInfo
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.ActivityMain
import com.valtavo.gravity.viewmodels.BillingHelper
import dagger.hilt.android.AndroidEntryPoint
import extensions.putBoolean
import helpers.BundleUtils
import javax.inject.Inject
import kotlinx.coroutines.launch
import layouts.PremiumSplashBinding
import livedata.LiveDataUtils
import prefs.AppPreferences as AppPrefs
import settings.AppSettings
import state.AppState
import utils.AppUtils

@AndroidEntryPoint
class FragmentPremiumSplash : Fragment() {

    private var binding: PremiumSplashBinding? = null

    private var purchaseItem: ProductInfo? = null
    private var introShown = false
    /**
     * Changed to "_returning" in onCreate once the first-visit preference is false.
     */
    private var eventSuffix = "_first"

    @Inject
    lateinit var billingHelper: BillingHelper

    // Registered in onViewCreated, removed again in onDestroy
    private val purchaseObserver = Observer<Boolean> { purchased -> if (purchased) navigateOnStart() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key defaults to true, and null prefs compare unequal to false, so both cases
        // log "_first".
        if (AppPrefs.prefs?.getBoolean("IS_FIRST_PREMIUM", true) == false) {
            eventSuffix = "_returning"
        }
        val event = "premium_screen$eventSuffix"
        val bundle = BundleUtils.create(event, event)
        FirebaseHolder.firebaseAnalytics.logEvent(event, bundle)
        // This key differs from IS_FIRST_PREMIUM, which is written in onDestroy.
        AppPrefs.prefs?.putBoolean("IS_FIRST_SESSION_PREMIUM", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppState.inPremiumScreen = true
        val inflated = PremiumSplashBinding.inflate(layoutInflater, container, false)
        binding = inflated
        return inflated.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppState.onDestroyCallback?.invoke()
        AppState.inPremiumScreen = false
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer outlives the view and is removed only in onDestroy.
        lifecycleScope.launch { billingHelper.combinedSource.observeForever(purchaseObserver) }

        binding!!.movingTextOff.movementMethod = ScrollingMovementMethod()
        binding!!.priceTitle.text = getString(R.string.price_special, "$18.99")

        with(binding!!) {
            LiveDataUtils.observe((activity as ActivityMain).billingLiveData(), viewLifecycleOwner) {
                purchaseItem = it.lifetime
            }

            AppUtils.onSafeClick(afterCloseIcon) { navigateOnStart() }
            AppUtils.onSafeClick(acceptButton) {
                // Does nothing while the lifetime product has not arrived yet.
                purchaseItem?.let { billingHelper.launchBillingFlow(it, requireActivity()) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Written on destroy, after onCreate has already logged this visit as first.
            AppPrefs.prefs?.edit {
                putBoolean("IS_FIRST_PREMIUM", false)
                apply()
            }
            billingHelper.combinedSource.removeObserver(purchaseObserver)
        } catch (e: Exception) {
        }
    }

    /**
     * Goes to the language screen with isFirst=true when SHOW_LANGUAGE is true or missing (null
     * prefs also count as true) and AppSettings.instance exists. Otherwise it takes the global
     * action to the main screen. If findNavController returns null, no navigation happens.
     */
    private fun navigateOnStart() {
        if ((AppPrefs.prefs?.getBoolean("SHOW_LANGUAGE", true) ?: true) &&
            AppSettings.instance != null) {
            val bundle = Bundle()
            bundle.putBoolean("isFirst", true)
            AppUtils.findNavController(this@FragmentPremiumSplash, R.id.nav_host_fragment)
                ?.navigate(R.id.action_fragmentPremiumSplash_to_languageFragment, bundle)
        } else {
            AppUtils.findNavController(this@FragmentPremiumSplash, R.id.nav_host_fragment)
                ?.navigate(R.id.action_global_mainFragment, Bundle())
        }
    }
}
