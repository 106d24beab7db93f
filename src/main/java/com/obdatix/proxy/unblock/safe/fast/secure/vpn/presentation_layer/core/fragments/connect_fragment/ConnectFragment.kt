/*
 * Runs the main connect screen: it turns clicks into ConnectViewModel actions, shows the selected
 * server, checks for an app update on creation and counts the days the screen is opened. Clicks
 * become ConnectScreenAction values passed to the activity-scoped view model through onAction, and
 * renderState handles the change-server, pro and menu actions plus the ServerSelected state.
 * onViewCreated starts the connect flow, state collection, ad loading and the report prompt as
 * coroutines, some bound to the fragment's lifecycle and some to its view's. refreshStatus chooses
 * between a two-press finish, a rating sheet and a sheet carrying a native ad, based on a
 * preference and on which ad holder has a loaded ad.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment

import app.ui.binding.ConnectBinding
import app.ui.binding.NativeAdViewBinding
import app.ui.binding.RatingCardBinding
import app.ui.binding.RatingItemBinding
import connect.BaseFragment
import app.connect.ConnectBindingInflater
import app.connect.ConnectScreenAction
import app.connect.ConnectionState
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import app.connect.ConnectViewModel
import app.connect.onAction
import app.connect.ConnectFlowStarter
import app.connect.ConnectStateCollectorStarter
import app.connect.ConnectionReportPrompt
import app.connect.InterstitialAdLoadingTask
import app.connect.delayedProCardContinuation
import app.connect.postConnectNavigationContinuation
import app.connect.startedLifecycleContinuation
import connect.UpdateListener
import ads.AdListenerFactory
import ads.AdLoaderState
import ads.NativeState as YandexNativeState
import app.analytics.AnalyticsLogger
import clicks.ViewClickBinder
import app.runnable.AppPreferences
import app.ui.sheets.RatingDialogListener
import app.report.ui.ClickAction
import app.dialogs.SheetDialog
import app.splash.IntegrityStateHolder
import app.tasks.BottomInsetPadder
import app.tasks.DeferredTask
import app.utils.ViewUtils

import com.azenox.fastVPN.R

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.ScaleRatingBar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.yandex.mobile.ads.common.MobileAds
import com.yandex.mobile.ads.nativeads.template.SizeConstraint
import com.yandex.mobile.ads.nativeads.template.appearance.BannerAppearance
import com.yandex.mobile.ads.nativeads.template.appearance.ButtonAppearance
import com.yandex.mobile.ads.nativeads.template.appearance.ImageAppearance
import com.yandex.mobile.ads.nativeads.template.appearance.NativeTemplateAppearance
import com.yandex.mobile.ads.nativeads.template.appearance.RatingAppearance
import com.yandex.mobile.ads.nativeads.template.appearance.TextAppearance

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Main connect screen fragment.
 */
class ConnectFragment :
    BaseFragment<ConnectBinding, ConnectScreenAction, ConnectViewModel>() {
    /**
     * Activity-scoped, so every fragment of the same activity that asks for it gets this one
     * instance, and it outlives this fragment's view.
     */
    private val connectViewModel: ConnectViewModel by activityViewModels()


    override fun createBindingInflaterCallback() = ConnectBindingInflater.inflater

    override fun provideViewModel(): ConnectViewModel = connectViewModel


    /**
     * Also activity-scoped, so it is the same holder instance the activity and its other fragments
     * see.
     */
    val mainViewModel: IntegrityStateHolder by activityViewModels()


    var ratingDialogShown = false

    override fun cancelJobs() {
        lifecycleScope.launch {
        }

    }

    /**
     * Starts an in-app update check when the fragment is attached to an activity; with no activity
     * nothing is checked or registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {

            appUpdateManager = AppUpdateManagerFactory.create(it)

            val appUpdateInfoTask = if (appUpdateManager != null) {
                appUpdateManager!!.getAppUpdateInfo()
            } else {
                null
            }
            // The callback runs later on the main thread. Availability code 2 with IMMEDIATE
            // allowed starts the blocking update flow; install status 11 calls completeUpdate; any
            // other result unregisters the install listener. Any exception here is dropped.
            appUpdateInfoTask?.addOnSuccessListener { appUpdateInfo ->
                try {
                    if (appUpdateInfo.updateAvailability() == 2) {
                        appUpdateManager?.let { manager ->
                            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                                manager.startUpdateFlow(
                                    appUpdateInfo,
                                    it,
                                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE)
                                        .build()
                                )
                            }
                        }
                    } else if (appUpdateInfo.installStatus() == 11) {

                        appUpdateManager?.completeUpdate()

                    } else {
                        appUpdateManager?.unregisterListener(updateListener)
                    }
                } catch (exception: Exception) {


                }

            }
            // Registration happens in this onCreate pass, before the success callback can run, so
            // the callback's else branch can still remove it.
            appUpdateManager?.registerListener(updateListener)
        }


    }

    var appUpdateManager: AppUpdateManager? = null

    /**
     * Pairs with the registration in onCreate, using the same listener instance.
     */
    override fun onDestroy() {
        super.onDestroy()
        appUpdateManager?.unregisterListener(updateListener)

    }

    override fun onDestroyView() {
        // Posted rather than run, so the task runs on a later main-loop pass, after
        // super.onDestroyView has returned.
        Handler(Looper.getMainLooper()).post(DeferredTask(1))
        super.onDestroyView()
    }

    override fun setupObservers() {
        ConnectScreenAction(this, 9).invoke()
        // The chosen server (pref SELECTED_SERVER_UP, saved by the server list's pick or the best-server choice) as the screen's event.
        provideViewModel().onAction(ConnectScreenAction.ServerSelected(AppPreferences.selectedServer))
    }

    /**
     * Time of the last two-press check in refreshStatus. It starts at 0, so the first check after
     * creation shows the toast.
     */
    private var lastRatingDialogTime: Long = 0

    /**
     * Window in milliseconds within which a second refreshStatus call finishes the task.
     */
    private val finishDelayMillis: Int = 2000

    /**
     * One instance is kept so registerListener and unregisterListener refer to the same object.
     */
    private val updateListener = UpdateListener(this)

    /**
     * Logs the event "main_screen" with a parameter of the same name; any failure in the analytics
     * call is ignored.
     */
    override fun logScreenEvent() {
        try {
            val params = Bundle()
            params.putString("main_screen", "main_screen")
            AnalyticsLogger.myFirebaseAnalytics.logEvent("main_screen", params)
        } catch (e: Exception) {
        }

    }

    /**
     * Each bound view sends its action to the view model; only the toolbar's navigation button
     * acts directly, by finishing the activity.
     */
    override fun setupClickListeners() {
        with(binding) {

            ViewClickBinder.bindClick(imgServer) { provideViewModel().onAction(ConnectScreenAction.OnChangeServer) }
            toolbar.setNavigationOnClickListener { requireActivity().finish() }
            ViewClickBinder.bindClick(premiumAnim) { provideViewModel().onAction(ConnectScreenAction.OnProAnimClick) }
            ViewClickBinder.bindClick(connectAnim) { provideViewModel().onAction(ConnectScreenAction.OnConnectClick) }
            ViewClickBinder.bindClick(proCard) { provideViewModel().onAction(ConnectScreenAction.OnProCardClick) }
            ViewClickBinder.bindClick(menu) { provideViewModel().onAction(ConnectScreenAction.OnMenuClick) }

        }
    }

    /**
     * The change-server, pro-animation, pro-card and menu actions are handled here, and any other
     * action falls through without effect before the ServerSelected check below.
     */
    override fun renderState(uiState: ConnectScreenAction) {
        when (uiState) {
            ConnectScreenAction.OnChangeServer -> com.facebook.appevents.i.y(this, R.id.serversFragment, null)
            ConnectScreenAction.OnProAnimClick -> ConnectScreenAction(this, 3).invoke()
            ConnectScreenAction.OnProCardClick -> ConnectScreenAction(this, 8).invoke()
            ConnectScreenAction.OnMenuClick -> ConnectScreenAction(this, 7).invoke()
            else -> {}
        }

        // ServerSelected only updates the location text; cityName and countryName come from the
        // selected server and serverId -1 marks that none is chosen.
        if (uiState is ConnectScreenAction.ServerSelected) {

            val cityName = uiState.server.cityName
            val flag = uiState.server.ipaddress

            with(binding) {
                uiState.server.countryName.length
                // The chosen server under the location label (none chosen yet: the label alone).
                tvCountryDetails.text = if (uiState.server.serverId == -1) "" else "$cityName, ${uiState.server.countryName}"
            }

        }

    }

    /**
     * Three outcomes. Neither ad holder has an ad and "rating_dialog_show" is true: two-press
     * finish. No ad and the flag is false: rating sheet. Otherwise: a sheet showing the loaded ad.
     * Every `!!` here requires AppPreferences.prefs to be set.
     */
    override fun refreshStatus() {
        // Without a loaded native ad the rating flow is used, otherwise a dialog showing the ad
        if (AdLoaderState.nativeAd == null && YandexNativeState.nativeAd == null) {
            if (AppPreferences.prefs?.getBoolean("rating_dialog_show", false)!!) {
                // Example: a call at t=10000 finds 0+2000 not above 10000 and shows the toast. A
                // second call at t=11500 finds 10000+2000 > 11500 and finishes every activity in
                // the task. The time is stored in both cases, so the window restarts from each
                // call.
                val currentTimeMillis = System.currentTimeMillis()

                // Check if the required delay has passed
                if (lastRatingDialogTime + finishDelayMillis > currentTimeMillis) {
                    activity?.finishAffinity()
                } else {
                    activity?.let {
                        ViewUtils.showToast(it, getString(R.string.thanks_for_rating))
                    }
                }

                lastRatingDialogTime = currentTimeMillis
                return
            }

            if (!AppPreferences.prefs?.getBoolean("rating_dialog_show", false)!!) {
                activity?.let {

                    // Closing the sheet and submitting a rating both end the task the same way.
                    val onDismiss: () -> Unit = { activity?.finishAffinity() }
                    val onRatingSubmitted: () -> Unit = { activity?.finishAffinity() }

                    val dialog =
                        SheetDialog(it, R.style.CustomAlertDialog)
                    val viewDialog = RatingItemBinding.inflate(LayoutInflater.from(it))

                    dialog.setContentView(viewDialog.root)
                    dialog.show()

                    // The listener gets the binding, the dialog and both callbacks; the rating bar
                    // reports changes to it.
                    val ratingDialog =
                        RatingDialogListener(it, viewDialog, dialog, onDismiss, onRatingSubmitted)
                    val ratinBar = viewDialog.ratingBar as ScaleRatingBar
                    ratinBar.setOnRatingChangeListener(ratingDialog)

                    // Tapping the title counts as dismissal and finishes the task.
                    viewDialog.titleView.setOnClickListener { onDismiss() }

                }

            }
        } else {
            // With no activity the ad sheet is skipped. The transparent window background lets the
            // card layout's own shape show.
            val ctx = activity ?: return
            val ratingDialog = SheetDialog(ctx, R.style.CustomAlertDialog)
            val dialogBinding = RatingCardBinding.inflate(ctx.layoutInflater)
            ratingDialog.setContentView(dialogBinding.root)
            ratingDialog.show()
            try {
                // Applies bottom insets to the card; failures here are ignored and the sheet stays
                // shown.
                dialogBinding.root.setOnApplyWindowInsetsListener(BottomInsetPadder(4))
            } catch (e: Exception) {
            }
            ratingDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // The "isRussian" flag picks which ad source to show; a missing preference counts as
            // false.
            val isRussian = AppPreferences.prefs?.getBoolean("isRussian", false) == true
            val btnNegative = dialogBinding.btnNegative
            val adContainer = dialogBinding.adContainer
            // Its ad container is emptied and hidden, and the Yandex template frame is used
            // instead.
            if (isRussian) {
                // Russian users get the Yandex banner placed above the negative button
                adContainer.removeAllViews()
                ViewUtils.hide(adContainer)
                val root = dialogBinding.root as ConstraintLayout
                val constraintSet = ConstraintSet()
                constraintSet.clone(root)
                // The old TOP anchor is cleared first so the button is anchored only below the
                // Yandex frame, then applyTo writes the change back to the root layout.
                constraintSet.clear(btnNegative.id, ConstraintSet.TOP)
                val adFrameYandex = dialogBinding.adFrameYandex
                constraintSet.connect(btnNegative.id, ConstraintSet.TOP, adFrameYandex.id, ConstraintSet.BOTTOM)
                constraintSet.applyTo(root)
                ViewUtils.show(adFrameYandex)
                // Runs only when the Yandex holder has an ad. The appearance is applied before
                // setAd so the template renders with the card's colours, text sizes and a fixed 60
                // icon width.
                YandexNativeState.nativeAd?.let { nativeAd ->
                    val appearance = NativeTemplateAppearance.Builder()
                        .withBannerAppearance(BannerAppearance.Builder().setBorderColor(-256).build())
                        .withCallToActionAppearance(
                            ButtonAppearance.Builder()
                                .setTextAppearance(
                                    TextAppearance.Builder()
                                        .setTextColor(ctx.resources.getColor(R.color.home_ad_accent, ctx.theme))
                                        .setTextSize(14.0f)
                                        .build()
                                )
                                .setNormalColor(ctx.resources.getColor(R.color.home_ad_button, ctx.theme))
                                .setPressedColor(ctx.resources.getColor(R.color.home_ad_button_pressed, ctx.theme))
                                .setBorderColor(ctx.resources.getColor(R.color.home_ad_accent, ctx.theme))
                                .setBorderWidth(1.0f)
                                .build()
                        )
                        .withImageAppearance(
                            ImageAppearance.Builder()
                                .setWidthConstraint(SizeConstraint(SizeConstraint.SizeConstraintType.FIXED, 60.0f))
                                .build()
                        )
                        .withAgeAppearance(TextAppearance.Builder().setTextColor(-7829368).setTextSize(12.0f).build())
                        .withBodyAppearance(TextAppearance.Builder().setTextColor(-1).setTextSize(12.0f).build())
                        .withRatingAppearance(
                            RatingAppearance.Builder()
                                .setProgressStarColor(ctx.resources.getColor(R.color.home_ad_accent, ctx.theme))
                                .build()
                        )
                        .withTitleAppearance(TextAppearance.Builder().setTextColor(-1).setTextSize(14.0f).build())
                        .build()
                    nativeAd.setNativeAdEventListener(AdListenerFactory(13))
                    adFrameYandex.applyAppearance(appearance)
                    adFrameYandex.setAd(nativeAd)
                }
            } else {
                // Runs only when this holder has an ad. The child views are registered as the ad's
                // asset views before setNativeAd binds the ad to the view.
                AdLoaderState.nativeAd?.let { nativeAd ->
                    val adViewBind = NativeAdViewBinding.inflate(ctx.layoutInflater)
                    val adView = adViewBind.adView
                    adView.headlineView = adViewBind.adHeadline
                    adView.bodyView = adViewBind.adBody
                    adView.callToActionView = adViewBind.adCallToAction
                    adView.iconView = adViewBind.adAppIcon
                    adViewBind.adHeadline.text = nativeAd.headline
                    nativeAd.mediaContent
                    // A missing body or call-to-action hides its view but keeps its space
                    // (INVISIBLE); a missing icon collapses it (GONE).
                    if (nativeAd.body == null) {
                        adViewBind.adBody.visibility = View.INVISIBLE
                    } else {
                        adViewBind.adBody.visibility = View.VISIBLE
                        adViewBind.adBody.text = nativeAd.body
                    }
                    if (nativeAd.callToAction == null) {
                        adViewBind.adCallToAction.visibility = View.INVISIBLE
                    } else {
                        adViewBind.adCallToAction.visibility = View.VISIBLE
                        adViewBind.adCallToAction.text = nativeAd.callToAction
                    }
                    if (nativeAd.icon == null) {
                        adViewBind.adAppIcon.visibility = View.GONE
                    } else {
                        adViewBind.adAppIcon.setImageDrawable(nativeAd.icon?.drawable)
                        adViewBind.adAppIcon.visibility = View.VISIBLE
                    }
                    adView.setNativeAd(nativeAd)
                    // Cleared first so repeated calls never stack more than one ad view in the
                    // container.
                    adContainer.removeAllViews()
                    adContainer.addView(adView)
                }
            }
            // The negative button is bound for every outcome of the ad branch, including when the
            // chosen source has no ad.
            ViewClickBinder.bindAction(btnNegative, ClickAction(15, ratingDialog, ctx))
            return
        }

    }

    /**
     * Coroutines started with lifecycleScope live until the fragment is destroyed. Those started
     * with viewLifecycleOwner's scope are cancelled with the view, so they restart each time the
     * view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        MobileAds.enableDebugErrorIndicator(false)

        lifecycleScope.launch { ConnectFlowStarter(this@ConnectFragment) }
        // repeatOnLifecycle runs the prompt each time the fragment reaches RESUMED and cancels it
        // when it leaves that state.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.RESUMED) { ConnectionReportPrompt(this@ConnectFragment) } }
        // The last access time lives in the "ratingPrefs" file, while the day count lives in
        // AppPreferences.
        val sharedPreferences = requireContext().getSharedPreferences("ratingPrefs", Context.MODE_PRIVATE)
        val lastAccessTime = sharedPreferences.getLong("lastAccessTime", 0)
        val currentTime = System.currentTimeMillis()
        // Count each day on which the screen was opened
        if (currentTime - lastAccessTime >= 24 * 60 * 60 * 1000) {
            sharedPreferences.edit().putLong("lastAccessTime", currentTime).apply()
            val dayCount = AppPreferences.prefs?.getLong("RATING_DAY_COUNT", 0)!! + 1
            val editor = AppPreferences.prefs!!.edit()
            editor.putLong("RATING_DAY_COUNT", dayCount)
            editor.apply()
        }

        viewLifecycleOwner.lifecycleScope.launch { startedLifecycleContinuation(this@ConnectFragment) }
        viewLifecycleOwner.lifecycleScope.launch { ConnectStateCollectorStarter(this@ConnectFragment) }
        lifecycleScope.launch(Dispatchers.Main) { delayedProCardContinuation(view, this@ConnectFragment) }
        lifecycleScope.launch(Dispatchers.Main) { InterstitialAdLoadingTask(this@ConnectFragment) }

        // Posts the continuation only while the fragment is attached to an activity.
        if (getActivity() != null) ViewUtils.post(this) { postConnectNavigationContinuation(this) }

        // Premium users never see the pro card.
        if (AppPreferences.prefs?.getBoolean("premium_user", false)!!) {
            ViewUtils.hide(binding.proCard)
        }
    }

    /**
     * Takes each connection state the screen collects (ConnectStateCollector): once no VPN is up,
     * the post-session report is offered, as on resume.
     */
    fun onConnectionState(state: ConnectionState) {
        if (state == ConnectionStatus.DISCONNECTED) ConnectionReportPrompt(this)
    }

}
