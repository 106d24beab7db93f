/*
 * Runs the main VPN screen. When the view is created it shows a native ad and the selected server,
 * wires the click and back handlers, and turns VPN state strings into animation and status-text
 * changes. A connect request moves from checkServerAndConnect, which gates premium servers, to
 * startConnection, which checks connectivity, notification permission and VPN consent. It then
 * reaches connectToServer, which updates preferences, starts the VPN and requests an interstitial.
 * Ad state lives in the shared NativeAdManager and InterstitialAdManager holders, and screen flags
 * live in AppState and AppGlobals; onDestroyView resets some of them. View updates are posted to
 * the fragment's view and are skipped when there is no view.
 */
package com.valtavo.gravity.ui.main

import adlisteners.NativeAdLoadedListener

import ads.NativeAdManager as AdPreloader
import ads.InterstitialAdManager as InterstitialAdHolder
import ads.InterstitialLoadCallback
import ads.NativeAdManager as NativeAdHolder
import ads.NativeAdListener

import alerts.AlertParams

import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastHub

import helpers.BundleUtils as BundleHelper

import androidx.core.content.ContextCompat as PermissionCompat

import databinding.FragmentMainBinding

import dialogs.DialogBuilder

import common.AppGlobals

import listeners.DialogButtonAction

import mainfragment.BaseMainFragment
import mainfragment.MainActions
import mainfragment.MainCallbacks
import mainfragment.MainStateCollector
import mainfragment.ProgressRunnable
import mainfragment.ResultCallbacks
import mainfragment.StateRunnable
import mainfragment.StatusReceiver

import prefs.AppPreferences as AppPrefs

import com.google.android.material.bottomsheet.BottomSheetDialog as SheetDialog

import utils.PrefsUtils as PrefsHelpers

import state.AppState
import utils.AppUtils
import utils.DialogShowListener
import utils.DismissAction
import utils.JsonProvider
import utils.ResultContracts

import views.ViewFinder

import vpn.VpnStarter

import android.content.Context
import android.content.ContextWrapper
import android.net.VpnService
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.valtavo.gravity.ui.ActivityMain
import com.valtavo.gravity.viewmodels.ServersViewModel

import de.blinkt.openvpn.core.OpenVPNService

import kotlinx.coroutines.launch
import com.valtavo.gravity.R

/**
 * Must be attached to an ActivityMain: onAttach casts the context, so any other host throws
 * ClassCastException.
 */
class FragmentMain : BaseMainFragment(0) {

    /**
     * Becomes true the first time showInterstitialAd runs for a non-pro user and is never reset
     * here. openServers passes it as the "showAd" argument to both the premium and the servers
     * destinations.
     */
    var showAd = false
    /**
     * Assigned in onAttach. Using it before attach, for example from a companion helper, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainActivity: ActivityMain
    /**
     * Built on the first read of binding and kept for the life of this fragment instance. Nothing
     * here clears it, so onCreateView returns the same root on every call.
     */
    val bindingLazy = lazy(MainActions(this, 0))
    /**
     * Scoped to the activity, so other fragments of ActivityMain share this instance.
     * onDestroyView clears its isObserving flag.
     */
    val serversViewModel: ServersViewModel by activityViewModels()
    /**
     * Unregistered from the local broadcast manager in onPause.
     */
    val statusReceiver = StatusReceiver(this, 0)

    /**
     * The three launchers are registered as field initializers because the Activity Result API
     * requires registration before the fragment is created. Launching them later, from
     * startConnection, is then allowed.
     */
    val notificationPermissionLauncher = registerForActivityResult(ResultContracts(3), ResultCallbacks(this, 0))

    val settingsLauncher = registerForActivityResult(ResultContracts(4), ResultCallbacks(this, 1))

    val vpnPermissionLauncher = registerForActivityResult(ResultContracts(0), ResultCallbacks(this, 2))

    /**
     * Every access goes through the lazy holder and casts its value, so the first access performs
     * the inflation.
     */
    val binding: FragmentMainBinding
        get() = bindingLazy.value as FragmentMainBinding

    /**
     * Ignores the inflater and container and hands back the lazily built binding root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Keeps a typed reference that the ad loads, permission checks and toasts below depend on.
        mainActivity = context as ActivityMain
    }

    /**
     * Acts only when the IS_PRO preference is false; missing preferences count as not pro. It
     * starts at most one interstitial load at a time: it skips the load when one is already in
     * flight or an ad is already cached. Setting isLoading before InterstitialAd.load means calls
     * made during the load take the skip path. InterstitialLoadCallback receives the outcome.
     */
    fun showInterstitialAd() {
        val prefs = AppPrefs.prefs
        var isPro = false
        if (prefs != null) {
            isPro = prefs.getBoolean("IS_PRO", false)
        }
        if (!isPro) {
            // Set before the loading check, so showAd is true even when no new load starts.
            showAd = true
            val requestId = "inters_connection_load"
            val adUnitId = getString(R.string.inters_connection)
            if (!InterstitialAdHolder.isLoading && InterstitialAdHolder.interstitialAd == null) {
                OpenVPNService.Q = true
                InterstitialAdHolder.isLoading = true
                val bundle = BundleHelper.stringBundle(requestId, requestId)
                // The analytics event name and the single bundle entry both use the same request
                // id string.
                AppGlobals.firebaseAnalytics.logEvent(requestId, bundle)

                InterstitialAd.load(
                    mainActivity,
                    adUnitId,
                    AdRequest.Builder().build(),
                    InterstitialLoadCallback(0)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Logged once per fragment creation, not on every view recreation.
        val bundle = BundleHelper.stringBundle("main_screen", "main_screen")
        AppGlobals.firebaseAnalytics.logEvent("main_screen", bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Launched in the view lifecycle scope, so the collector is cancelled when the view is
        // destroyed and restarted with the next view.
        viewLifecycleOwner.lifecycleScope.launch(block = MainStateCollector(this, null))
        AppUtils.hide(binding.loadingView)
        // Ads are considered only for non-premium users and only while OpenVPNService.N is false.
        if (!AppUtils.isPremiumUser() && !OpenVPNService.N) {
            if (AppUtils.isNetworkAvailable(mainActivity)) {
                // AdPreloader and NativeAdHolder are both aliases of NativeAdManager, so the
                // preload and the cached-ad checks below work on the same object.
                AdPreloader.preload(mainActivity, getString(R.string.native_main_preload))
                // A cached ad is rendered directly; a new load starts only when none is cached.
                if (NativeAdHolder.nativeAd == null) {
                    val nativeAdIdConnect = getString(R.string.native_main)
                    val onAdLoadedAction = MainCallbacks(this, 1)

                    val prefs = AppPrefs.prefs
                    var isPro = false
                    if (prefs != null) {
                        isPro = prefs.getBoolean("IS_PRO", false)
                    }
                    // MainCallbacks(this, 1) is invoked with false for pro users and with true
                    // when an ad is already cached.
                    if (isPro) {
                        onAdLoadedAction.invoke(false)
                    } else if (NativeAdHolder.nativeAd != null) {
                        onAdLoadedAction.invoke(true)
                    } else if (!NativeAdHolder.isLoading && nativeAdIdConnect.length != 0) {
                        NativeAdHolder.isLoading = true
                        NativeAdHolder.isShown = false
                        val builder = AdLoader.Builder(mainActivity, nativeAdIdConnect)
                        builder.forNativeAd(NativeAdLoadedListener(7))
                        val options = NativeAdOptions.Builder().setAdChoicesPlacement(1).build()
                        builder.withNativeAdOptions(options)
                        // MainCallbacks(this, 1) is handed to the ad listener as well, so load
                        // events reach the same callback as the direct invocations above.
                        val loader = builder.withAdListener(NativeAdListener(1, onAdLoadedAction)).build()
                        loader.loadAd(AdRequest.Builder().build())
                    }
                } else if (isAdded) {
                    showNativeAd()
                }
            } else {
                // INVISIBLE rather than GONE, so the container keeps its layout space while
                // offline.
                binding.adContainer.visibility = View.INVISIBLE
            }
        }
        updateServerInfo()

        // Bound to viewLifecycleOwner, so the back callback is removed with the view and not
        // stacked on each recreation.
        mainActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, onBackPressed = MainCallbacks(this, 4))
        AppUtils.setOnClick(binding.serverCard, MainActions(this, 9))
        AppUtils.setOnClick(binding.premiumButton, MainActions(this, 10))
        AppUtils.setOnClick(binding.menuButton, MainActions(this, 11))
        AppUtils.setOnClick(binding.settingsButton, MainActions(this, 12))
        AppUtils.setOnClick(binding.statusText, MainActions(this, 13))
        // Observed on the view lifecycle; MainCallbacks(this, 0) receives each servers update
        // while the view exists.
        serversViewModel.repository.servers.observe(
            viewLifecycleOwner,
            MainCallbacks(this, 0)
        )
    }

    /**
     * Shows the premium screen instead of the server list once. This happens only for a
     * non-premium user with showPremiumOffer set, IS_THIRD_SESSION_PREMIUM true and sessionCount()
     * equal to 3. Example: in session 3 with the flag true, the first call navigates to premium
     * and clears the flag, so the next call opens the servers list. A null nav controller makes
     * either branch do nothing.
     */
    fun openServers(showPremiumOffer: Boolean) {
        if (!AppUtils.isPremiumUser() && showPremiumOffer) {
            // A missing preferences object counts as the flag being false.
            if ((AppPrefs.prefs?.getBoolean("IS_THIRD_SESSION_PREMIUM", false) ?: false) && AppPrefs.sessionCount() == 3) {
                // The flag is cleared before navigating, which keeps the offer one-shot even if
                // navigation fails.
                AppPrefs.prefs?.let { PrefsHelpers.putBoolean(it, "IS_THIRD_SESSION_PREMIUM", false) }
                val navController = AppUtils.findNavController(this, R.id.fragmentMain)
                if (navController != null) {
                    navController.navigate(
                        R.id.action_main_to_premium,
                        Bundle().apply {
                            putBoolean("showAd", showAd)
                        }
                    )
                }
                return
            }
        }

        val navController = AppUtils.findNavController(this, R.id.fragmentMain)
        if (navController != null) {
            navController.navigate(
                R.id.action_main_to_servers,
                Bundle().apply {
                    putBoolean("showAd", showAd)
                }
            )
        }
    }

    /**
     * Only non-premium users whose selected server has type "premium" (any case) get the upsell
     * sheet. A null server gives a null type, which does not equal "premium", so it falls through
     * to startConnection along with every other case.
     */
    fun checkServerAndConnect() {
        if (!AppUtils.isPremiumUser()) {
            val info = AppUtils.getSelectedServer()
            if (info?.type.equals("premium", ignoreCase = true)) {
                val onPrimaryClick = MainActions(this, 5)
                val onSecondaryClick = MainActions(this, 6)
                val view = LayoutInflater.from(context).inflate(R.layout.dialog_premium_server, null, false)
                // missingId always holds the id currently being looked up, so the exception names
                // the first required view that is absent.
                var missingId = R.id.card_premium_sheet
                if (ViewFinder.findChildViewById(R.id.card_premium_sheet, view) as CardView? != null) {
                    missingId = R.id.btn_premium
                    val primaryButton = ViewFinder.findChildViewById(R.id.btn_premium, view) as MaterialButton?
                    if (primaryButton != null) {
                        missingId = R.id.btn_change_server
                        val secondaryButton = ViewFinder.findChildViewById(R.id.btn_change_server, view) as MaterialButton?
                        if (secondaryButton != null) {
                            missingId = R.id.img_crown
                            if (ViewFinder.findChildViewById(R.id.img_crown, view) as AppCompatImageView? != null) {
                                missingId = R.id.lottie_premium
                                if (ViewFinder.findChildViewById(R.id.lottie_premium, view) as LottieAnimationView? != null) {
                                    missingId = R.id.tv_premium_message
                                    if (ViewFinder.findChildViewById(R.id.tv_premium_message, view) as MaterialTextView? != null) {
                                        val layout = view as ConstraintLayout
                                        val dialog = SheetDialog(requireContext())
                                        dialog.setContentView(layout)
                                        AppUtils.setOnClick(primaryButton, DialogButtonAction(8, dialog, onPrimaryClick))
                                        AppUtils.setOnClick(secondaryButton, DialogButtonAction(3, dialog, onSecondaryClick))
                                        // Stored globally so onDestroyView can dismiss the sheet
                                        // if the view goes away while it is open.
                                        AppState.dismissDialog = DismissAction(dialog, 0)
                                        dialog.setOnShowListener(DialogShowListener(dialog))
                                        dialog.show()
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a required child view is missing from dialog_premium_server.
                // The lookup order decides which id is reported.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
        }
        startConnection()
    }

    /**
     * Returns quietly when no native ad is cached. The root of native_ad_main must be a
     * NativeAdView, and all five child views must exist or an exception names the missing one.
     */
    fun showNativeAd() {
        val binding = binding
        val nativeAd = NativeAdHolder.nativeAd
        if (nativeAd == null) return

        val view = layoutInflater.inflate(R.layout.native_ad_main, null, false)
        var missingId = R.id.native_cta
        val callToActionButton = ViewFinder.findChildViewById(R.id.native_cta, view) as AppCompatButton?
        if (callToActionButton != null) {
            missingId = R.id.img_icon
            val iconView = ViewFinder.findChildViewById(R.id.img_icon, view) as ShapeableImageView?
            if (iconView != null) {
                missingId = R.id.tv_ad_label
                // tv_ad_label is only checked for presence; nothing is bound to it.
                if (ViewFinder.findChildViewById(R.id.tv_ad_label, view) as TextView? != null) {
                    missingId = R.id.tv_body
                    val bodyView = ViewFinder.findChildViewById(R.id.tv_body, view) as TextView?
                    if (bodyView != null) {
                        missingId = R.id.tv_headline
                        val headlineView = ViewFinder.findChildViewById(R.id.tv_headline, view) as TextView?
                        if (headlineView != null) {
                            val adView = view as NativeAdView

                            // Asset views are registered on the NativeAdView before setNativeAd,
                            // so the SDK knows which views belong to the ad when it is attached.
                            adView.headlineView = headlineView
                            adView.bodyView = bodyView
                            adView.callToActionView = callToActionButton
                            adView.iconView = iconView

                            headlineView.text = nativeAd.headline

                            // A missing body or call to action becomes INVISIBLE and keeps its
                            // space. A missing icon becomes GONE and collapses its space.
                            if (nativeAd.body == null) {
                                bodyView.visibility = View.INVISIBLE
                            } else {
                                bodyView.visibility = View.VISIBLE
                                bodyView.text = nativeAd.body
                            }

                            if (nativeAd.callToAction == null) {
                                callToActionButton.visibility = View.INVISIBLE
                            } else {
                                callToActionButton.visibility = View.VISIBLE
                                callToActionButton.text = nativeAd.callToAction
                            }

                            if (nativeAd.icon == null) {
                                iconView.visibility = View.GONE
                            } else {
                                iconView.setImageDrawable(nativeAd.icon?.drawable)
                                iconView.visibility = View.VISIBLE
                            }

                            adView.setNativeAd(nativeAd)

                            // Cleared first so the container holds only one ad view, even after
                            // repeated calls.
                            binding.adContainer.removeAllViews()
                            val container = binding.adContainer
                            container.addView(adView)
                            container.visibility = View.VISIBLE
                            return
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The flag and location change only when a server is selected; otherwise they keep their
     * earlier content.
     */
    fun updateServerInfo() {
        val binding = binding
        val server = AppUtils.getSelectedServer()
        if (server != null) {
            AppUtils.loadImage(binding.serverFlag, server.flagUrl)
            binding.serverLocation.text = server.location
        }
        // FASTEST_SERVER defaults to true, and missing preferences also count as true. In that
        // case the fastest-server label wins even when a server is selected. Otherwise the server
        // name is shown, which is null when no server is selected.
        binding.serverName.text = if (AppPrefs.prefs?.getBoolean("FASTEST_SERVER", true) ?: true) getString(R.string.fastest_server) else server?.name
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets screen-wide flags so other code does not treat the main screen as active or the
        // network dialog as shown after the view is gone.
        AppState.isNetworkDialogShown = false
        AppState.dismissDialog?.invoke()
        serversViewModel.isObserving = false
        // The binding is still usable here because bindingLazy is never cleared.
        AppUtils.hide(binding.connectedAnimation)
        AppState.isMainScreenActive = false
        // Only a displayed ad is discarded. An ad that loaded but was never shown stays cached for
        // the next view.
        if (NativeAdHolder.isShown) {
            NativeAdHolder.isShown = false
            NativeAdHolder.nativeAd = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering only from the activity's local broadcast instance; the matching
        // registration is expected elsewhere in the lifecycle.
        BroadcastHub.getInstance(mainActivity).unregisterReceiver(statusReceiver)
    }

    /**
     * Matches exact, case-sensitive state strings. Null or unknown states change nothing.
     */
    fun handleVpnState(state: String?) {
        when (state) {
            "CONNECTED" -> {
                // Posted to the view, so nothing runs when the view is already gone.
                view?.post(StateRunnable(this, 0))
            }
            "TIMEOUT" -> {
                // The toast needs a context, but resetViews runs even when the fragment is
                // detached.
                context?.let { context -> AppUtils.showToast(context, getString(R.string.vpn_timeout)) }
                resetViews()
            }
            "CONNECTING" -> {
                showConnectingState()
                if (OpenVPNService.O) {
                    OpenVPNService.O = false
                }
            }
            "DISCONNECTED" -> {
                showDisconnectedState()
            }
            "CONNECT" -> {
                // "CONNECT" and "DISCONNECTED" both lead to the same idle appearance.
                showDisconnectedState()
            }
        }
    }

    /**
     * Cancels every animation and rewinds it to frame zero before replaying. This way each
     * connecting cycle starts from the beginning, and no connected animation stays visible.
     */
    fun showConnectingState() {
        AppGlobals.isConnecting = true
        binding.buttonAnimation.cancelAnimation()
        binding.glowAnimation.cancelAnimation()
        binding.rippleInner.cancelAnimation()
        binding.rippleMiddle.cancelAnimation()
        binding.rippleOuter.cancelAnimation()
        binding.connectedAnimation.cancelAnimation()

        binding.rippleInner.setProgress(0.toFloat())
        binding.rippleMiddle.setProgress(0.toFloat())
        binding.rippleOuter.setProgress(0.toFloat())
        binding.glowAnimation.setProgress(0.toFloat())
        binding.connectedAnimation.setProgress(0.toFloat())
        binding.buttonAnimation.setProgress(0.toFloat())

        AppUtils.hide(binding.connectedAnimation)

        AppUtils.show(binding.rippleInner)
        AppUtils.show(binding.rippleMiddle)
        AppUtils.show(binding.rippleOuter)
        AppUtils.show(binding.buttonAnimation)
        AppUtils.show(binding.glowAnimation)

        binding.buttonAnimation.playAnimation()
        binding.rippleInner.playAnimation()
        binding.rippleMiddle.playAnimation()
        binding.rippleOuter.playAnimation()
        binding.glowAnimation.playAnimation()
        // Target 0.4 with no reversal; the posted ProgressRunnable applies it.
        animateProgress(0.4f, false)
        setStatusText(R.string.connecting, "Connecting")
    }

    /**
     * Uses the same cancel-and-rewind as the connecting state, but leaves only the button
     * animation visible and idle. The glow is cancelled and rewound but not hidden.
     */
    fun showDisconnectedState() {
        AppGlobals.isConnecting = false
        binding.buttonAnimation.cancelAnimation()
        binding.glowAnimation.cancelAnimation()
        binding.rippleInner.cancelAnimation()
        binding.rippleMiddle.cancelAnimation()
        binding.rippleOuter.cancelAnimation()
        binding.connectedAnimation.cancelAnimation()

        binding.rippleInner.setProgress(0.toFloat())
        binding.rippleMiddle.setProgress(0.toFloat())
        binding.rippleOuter.setProgress(0.toFloat())
        binding.glowAnimation.setProgress(0.toFloat())
        binding.buttonAnimation.setProgress(0.toFloat())
        binding.connectedAnimation.setProgress(0.toFloat())

        AppUtils.hide(binding.rippleInner)
        AppUtils.hide(binding.rippleMiddle)
        AppUtils.hide(binding.rippleOuter)
        AppUtils.hide(binding.connectedAnimation)
        AppUtils.show(binding.buttonAnimation)
        // The same call that animateToIdle in the companion makes.
        animateProgress(1.0f, true)
        setStatusText(R.string.tap_to_connect, "Tap to Connect")
    }

    /**
     * Checks run in a fixed order: connectivity, then notification permission on API 33 and above,
     * then a server config and VPN consent. Each blocking check returns early, so the VPN is
     * touched only after all of them pass in the same call.
     */
    fun startConnection() {
        val currentContext = context
        // Both checks must fail to block: isNetworkAvailable and then hasInternetAccess. A null
        // context skips the check entirely.
        if (currentContext != null && !AppUtils.isNetworkAvailable(currentContext)) {
            val checkContext = context
            if (checkContext != null && !AppUtils.hasInternetAccess(checkContext)) {
                // The network observer is registered before the no-internet dialog is shown.
                AppUtils.observeNetwork(MainCallbacks(this, 2))
                val dialogContext = context
                if (dialogContext != null) {
                    AppState.isNetworkDialogShown = true
                    AppUtils.showNoInternetDialog(dialogContext as ContextWrapper, MainActions(this, 1))
                }
                return
            }
        }

        // 0 is PackageManager.PERMISSION_GRANTED. POST_NOTIFICATIONS is a runtime permission only
        // from API 33, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= 33 && PermissionCompat.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
            // Set for both the rationale dialog and the direct request. Every path in this block
            // returns, so no connection starts during this call.
            AppState.isPermissionRequested = true
            if (shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")) {
                val activity = mainActivity
                val onAccept = MainActions(this, 2)
                val onDecline = MainActions(this, 3)
                val dialogStyle = AppUtils.dialogStyle
                // The dialog is 90 percent of the screen width, truncated; for example, 1080 px
                // gives 972 px.
                val widthPx = (activity.resources.displayMetrics.widthPixels * 0.9).toInt()
                val builder = DialogBuilder(activity)
                val view = LayoutInflater.from(activity).inflate(R.layout.dialog_notification, null, false)
                var missingId = R.id.btn_allow
                val acceptButton = ViewFinder.findChildViewById(R.id.btn_allow, view) as MaterialButton?
                if (acceptButton != null) {
                    missingId = R.id.btn_decline
                    val declineButton = ViewFinder.findChildViewById(R.id.btn_decline, view) as MaterialButton?
                    if (declineButton != null) {
                        missingId = R.id.tv_permission_title
                        if (ViewFinder.findChildViewById(R.id.tv_permission_title, view) as MaterialTextView? != null) {
                            missingId = R.id.tv_permission_message
                            if (ViewFinder.findChildViewById(R.id.tv_permission_message, view) as MaterialTextView? != null) {
                                val layout = view as ConstraintLayout
                                (builder.params as AlertParams).view = layout
                                val dialogBox = builder.create()
                                AppUtils.setOnClick(acceptButton, DialogButtonAction(5, dialogBox, onAccept))
                                AppUtils.setOnClick(declineButton, DialogButtonAction(6, dialogBox, onDecline))
                                AppUtils.showWithWidth(dialogBox, widthPx)
                                return
                            }
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else{
                // When no rationale is needed, the system permission prompt is launched directly.
                notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                return
            }
        }

        binding
        val server = AppUtils.getSelectedServer()
        // A selected server with a non-null config is required; anything else shows the no-server
        // dialog.
        if (server?.config != null) {
            // When OpenVPNService.N is set, the same entry point stops the VPN instead of starting
            // it.
            if (!OpenVPNService.N) {
                try {
                    // VpnService.prepare returns null when the app already holds VPN consent, and
                    // an intent for the system consent screen otherwise.
                    val intent = VpnService.prepare(mainActivity)
                    if (intent != null) {
                        AppState.isPermissionRequested = true
                        vpnPermissionLauncher.launch(intent)
                    } else {
                        connectToServer()
                    }
                } catch (e: Exception) {
                    val activity = mainActivity
                    // The exception message appears only when the fragment has no context to load
                    // the string from.
                    AppUtils.showToast(activity, context?.getString(R.string.try_again_later) ?: "Try again later: ${e.message}")
                }
            } else {
                AppUtils.stopVpn()
            }
        } else {
            // The no-server dialog also uses 90 percent of the screen width and reports through
            // MainCallbacks(this, 3).
            val dialogContext = context
            if (dialogContext != null) {
                AppUtils.showNoServerDialog(
                    dialogContext as ContextWrapper,
                    (resources.displayMetrics.widthPixels * 0.9).toInt(),
                    MainCallbacks(this, 3)
                )
            }
        }
    }

    /**
     * Checks the network again, using only isNetworkAvailable, since consent may have been granted
     * after a delay. A non-empty decryptedConfig is required to switch to the connecting state.
     */
    fun connectToServer() {
        if (!AppUtils.isNetworkAvailable(mainActivity)) {
            val dialogContext = context
            if (dialogContext != null) {
                AppUtils.showNoInternetDialog(dialogContext as ContextWrapper, MainActions(this, 8))
            }
            return
        }

        val server = AppUtils.getSelectedServer()
        var message = "Server data not loaded"
        if (server != null) {
            val serverId = server.serverId
            if (server.decryptedConfig.length > 0) {
                showConnectingState()
                try {
                    // Makes sure this app's package is in the stored BLOCKED_APPS list without
                    // adding it twice. For example, a stored ["a"] becomes ["a", own package], and
                    // a missing entry becomes [own package].
                    val blockedAppsJson = AppPrefs.prefs?.getString("BLOCKED_APPS", null)
                    val blockedApps = if (blockedAppsJson != null) AppState.listAdapter.fromJson(blockedAppsJson) as List<*>? else null

                    if (blockedApps == null || !blockedApps.contains(mainActivity.packageName)) {
                        val updatedList = (blockedApps ?: emptyList<Any?>()).toMutableList()
                        val packageName = mainActivity.packageName
                        updatedList.add(packageName)
                        val updatedJson = AppState.listAdapter.toJson(updatedList)
                        val prefs = AppPrefs.prefs
                        if (prefs != null) {
                            val editor = prefs.edit()
                            editor.putString("BLOCKED_APPS", updatedJson)
                            editor.apply()
                            editor.apply()
                        }
                    }

                    // Session counters are reset before the VPN starts, so the new session begins
                    // from zeroed data and duration values.
                    resetSessionData()
                    // The selected server is serialized with the Moshi adapter for the provider's
                    // type and saved as REPORT_SERVER.
                    val serverJson = JsonProvider.serverJson
                    @Suppress("UNCHECKED_CAST")
                    val adapter = serverJson.moshi.adapter(serverJson.type.java as Class<Any>)
                    val reportServerJson = adapter.toJson(server)
                    val prefs = AppPrefs.prefs
                    if (prefs != null) {
                        val editor = prefs.edit()
                        editor.putString("REPORT_SERVER", reportServerJson)
                        editor.apply()
                        editor.apply()
                    }

                    // serverId is stored on OpenVPNService before startVpn is called.
                    OpenVPNService.R = serverId
                    VpnStarter.startVpn(mainActivity, server.decryptedConfig, server.name)
                    // The interstitial is requested only after the VPN start call has returned
                    // without an exception.
                    showInterstitialAd()
                    val bundle = Bundle().apply {
                        putString("connect_vpn", "connect_vpn")
                    }

                    AppGlobals.firebaseAnalytics.logEvent("connect_vpn", bundle)
                    return
                } catch (e: Exception) {
                    // Any failure in the steps above is logged with a "serverId:message" value,
                    // then the views are reset and the same toast as the fallback path is shown.
                    val bundle = BundleHelper.stringBundle("credentials_failed", "$serverId:" + e.message)
                    AppGlobals.firebaseAnalytics.logEvent("credentials_failed", bundle)
                    resetViews()
                    val activity = mainActivity
                    val text = context?.getString(R.string.server_data_not_loaded)
                    if (text != null) {
                        message = text
                    }
                    AppUtils.showToast(activity, message)
                    return
                }
            }
        }

        // Reached when no server is selected or its decryptedConfig is empty. The toast comes
        // first, then at most one analytics event.
        resetViews()
        val activity = mainActivity
        val text = context?.getString(R.string.server_data_not_loaded)
        if (text != null) {
            message = text
        }
        AppUtils.showToast(activity, message)
        if (server != null) {
            val content = server.content
            // Empty raw content takes precedence and returns. A null content is not logged and
            // falls through to the decrypted-config check.
            if (content != null && content.length == 0) {
                val bundle = Bundle().apply {
                    putString("server_content_empty", server.serverId)
                }
                AppGlobals.firebaseAnalytics.logEvent("server_content_empty", bundle)
                return
            }
        }
        if (server != null) {
            val decryptedConfig = server.decryptedConfig
            if (decryptedConfig != null && decryptedConfig.length == 0) {
                val bundle = Bundle().apply {
                    putString("decrypted_content_empty", server.serverId)
                }
                AppGlobals.firebaseAnalytics.logEvent("decrypted_content_empty", bundle)
            }
        }
    }

    fun animateProgress(toValue: Float, reverse: Boolean) {
        try {
            // Does nothing without a view, and any exception from posting is swallowed.
            view?.post(ProgressRunnable(this, reverse, toValue))
        } catch (e: Exception) {}
    }

    fun setStatusText(resId: Int, fallback: String) {
        try {
            val statusText = binding.statusText
            val text = mainActivity.getString(resId)
            // Any exception, including one from reading mainActivity before attach, is swallowed
            // and the text stays unchanged.
            statusText.text = text ?: fallback
        } catch (e: Exception) {}
    }

    fun resetViews() {
        // Posted to the view like the CONNECTED handling, so it is dropped when there is no view.
        view?.post(StateRunnable(this, 1))
    }

    companion object {
        @JvmStatic
        fun resetSessionData() {
            // Arguments are value first, then key: the download and upload counters go to zero.
            AppPrefs.putLong(0L, "DOWNLOAD_DATA")
            AppPrefs.putLong(0L, "UPLOAD_DATA")

            // A missing REWARDED_TIME is read as 0 before it is passed to isExpired. When it has
            // expired, DURATION_START is restored to 1800000 and the rewarded time is stamped with
            // the current clock.
            val rewardedTime = AppPrefs.prefs?.getLong("REWARDED_TIME", 0L) ?: 0L
            if (AppUtils.isExpired(rewardedTime)) {
                AppPrefs.putLong(1800000L, "DURATION_START")
                AppPrefs.putLong(System.currentTimeMillis(), "REWARDED_TIME")
            }

            // Any stored DURATION_START below 60000 goes back to 1800000. For example, 45000
            // becomes 1800000, while 120000 stays.
            val durationStart = AppPrefs.prefs?.getLong("DURATION_START", 1800000L) ?: 1800000L
            if (durationStart < 60000L) {
                AppPrefs.putLong(1800000L, "DURATION_START")
            }

            // Runs last, after both DURATION_START adjustments.
            AppPrefs.putLong(0L, "DURATION_CURRENT")
        }

        @JvmStatic
        fun animateToIdle(main: FragmentMain) {
            main.animateProgress(1.0f, true)
        }
    }

}
