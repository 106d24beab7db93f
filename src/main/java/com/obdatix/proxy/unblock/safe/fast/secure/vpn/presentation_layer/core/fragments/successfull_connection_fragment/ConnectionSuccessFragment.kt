/*
 * Runs the screen shown after a VPN connection is made. It logs a screen-view event, may send
 * non-premium users who came from the premium screen back to it, and fills the subtitle, title,
 * call-to-action and description from ConnectViewModel states. For non-premium users it shows a
 * shimmer placeholder and installs callbacks into the global AdConfig and BannerAdStore slots that
 * later fill the ad card. It starts a connection watcher, an event collector and a delayed
 * reconnect, all in the view's lifecycle scope. onDestroyView destroys the shared native ad and
 * clears only those global callbacks that this instance installed.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.facebook.appevents.i
import com.google.android.play.core.appupdate.b_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import ads.YandexBanner as BannerAdStore
import ads.NativeAdStore
import app.analytics.AnalyticsLogger
import app.ui.binding.BannerScreenBinding
import app.ui.binding.ExitDialogBinding
import app.ui.binding.ShimmerBinding
import clicks.onClick
import clicks.onPress
import app.config.AdConfig
import connect.AdPending
import connect.ConnectUiState
import app.connect.ConnectViewModel
import connect.DescriptionState
import connect.ServerState
import connect.TitleState
import app.connection.success.InjectableFragment
import app.dialogs.SheetDialog
import imageloading.ImageLoaders
import imagerequest.ImageRequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.runnable.AppPreferences
import androidx.fragment.app.FragmentActivity
import app.connection.success.ConnectionSuccessCallback
import app.connection.success.ConnectionSuccessRunnable
import app.connection.success.SuccessAdsTask
import app.connection.success.disconnectDialogCoroutine
import app.connection.success.ratingDialogCoroutine
import app.connection.success.repeatOnResumedCoroutine
import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import kotlinx.coroutines.withContext
import utils.hide
import utils.isActive
import utils.show
import utils.whenVisible

class ConnectionSuccessFragment :
    InjectableFragment<BannerScreenBinding, ConnectUiState, ConnectViewModel>() {

    /**
     * Activity-scoped, so this screen and the other fragments in the activity share one connection
     * state and one event flow.
     */
    private val connectionViewModel: ConnectViewModel by activityViewModels()
    /**
     * Comes from the "connection_success_ad" argument in onCreate; it is false when the argument
     * or the bundle is missing.
     */
    var showConnectionAd: Boolean = false
    /**
     * While this is true, AdPending states do not show the full-screen ad.
     */
    var adLoaded: Boolean = false
    /**
     * Holds the lambdas this instance put into the global callback slots, so that onDestroyView
     * can tell by identity whether the slots still belong to it.
     */
    private var adCallback: Any? = null
    private var bannerCallback: Any? = null


    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> BannerScreenBinding = BannerScreenBinding::inflate

    override fun getViewModel(): ConnectViewModel {
        return connectionViewModel
    }

    override fun onCreated() {
        try {
            val bundle = Bundle().apply {
                putString("connection_success_screen", "connection_success_screen")
            }
            AnalyticsLogger.myFirebaseAnalytics.logEvent("connection_success_screen", bundle)
        }catch (e:Exception){}



    }

    companion object {

        // True on day 2 and every third day after it.
        @JvmStatic
        fun shouldShowRating(fragment: ConnectionSuccessFragment): Boolean {

            // A missing key yields 0. The !! below throws if AppPreferences.sharedPreferences has
            // not been set up.
            val dayCount =
                AppPreferences.sharedPreferences?.getLong("RATING_DAY_COUNT", 0)
       // Kotlin % keeps the sign of the dividend, so counts 0 and 1 give -2 and -1 and return
       // false; a count of 8 gives 6 % 3 = 0 and returns true.
       return (((dayCount!! - 2) % 3).toInt())== 0


        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Comparing with == true turns a missing bundle or key into false rather than null.
        showConnectionAd = arguments?.getBoolean("connection_success_ad") == true
        // This is written to the global AdConfig, so the rating-pending flag can be seen outside
        // this fragment.
        AdConfig.ratingPending = arguments?.getBoolean("SHOULD_SHOW_RATING") == true
        if (arguments?.getBoolean("FROM_PREMIUM") == true) {

            val isPremium =
                AppPreferences.sharedPreferences?.getBoolean("premium_user", false)!!

            if (!isPremium) {
                // The FROM_PREMIUM flag is passed on so the premium screen also sees where the
                // user came from.
                val bundle = Bundle().apply {
                    putBoolean("FROM_PREMIUM", true)
                }
                i.y(this, R.id.premiumFragment, bundle)
            }
        }
    }

    override fun setupListeners() {
        with(binding!!){


            premiumAnim.onClick {
                findNavController().navigateUp()
            }
            toolbar.setNavigationOnClickListener { findNavController().navigate(R.id.settingsFragment) }
            imgServer.onPress {
                findNavController().navigate(R.id.mainFrag)
            }
            connectAnim.onPress {
                // The disconnect dialog waits until the ad flow calls back. It is launched in the
                // fragment's scope rather than the view's.
                showAd { lifecycleScope.launch { disconnectDialogCoroutine(this@ConnectionSuccessFragment) } }
            }
            btnAddTime.onPress {
                findNavController().navigate(R.id.premiumFragment)
            }
        }

    }

    override fun onDataLoaded(data: Any?) {
        // Using as? with return means null or unexpected data is ignored instead of throwing.
        val state = data as? ConnectUiState ?: return

        when (state) {
            is AdPending -> {

                if (!b_2.p() && !adLoaded) {
                    // The full-screen ad is shown only once the view is visible, and with an empty
                    // follow-up.
                    whenVisible {
                        showAd { }

                    }
                }

                return
            }
            is ServerState -> {
                val server = state.server
                binding!!.subtitleText.text = server.ipaddress
                return
            }
            is TitleState -> {

                with(binding!!) {
                    // Updates that arrive when the screen is not RESUMED are dropped, not queued;
                    // a later TitleState is needed to fill these fields.
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {

                        ctaText.text = state.cta
                        titleText.text = state.title
                    }
                }
                return
            }

            is DescriptionState -> {

                with(binding!!) {
                    // The same RESUMED rule applies here, so a description sent while the screen
                    // is paused is lost.
                    if (lifecycle.currentState == Lifecycle.State.RESUMED) {

                        descriptionText.text = state.description
                    }
                }
                return
            }
        }


    }

    fun showExitDialog() {
        // The dialog is only built when the fragment is attached; otherwise the call does nothing.
        val currentActivity = activity
        if (currentActivity != null) {
            val allow: () -> Unit = { requireActivity().finishAffinity() }
            val dialog = SheetDialog(currentActivity, R.style.CustomAlertDialog)
            val dialogBinding = ExitDialogBinding.inflate(currentActivity.layoutInflater)
            dialog.setContentView(dialogBinding.root)
            // The dialog cannot be dismissed by tapping outside or pressing back; only its two
            // buttons close it.
            dialog.setCancelable(false)
            dialog.show()
            try {
                // The listener returns the insets unchanged, and any exception from setting it is
                // ignored.
                dialogBinding.root.setOnApplyWindowInsetsListener { _, insets -> insets }
            } catch (e: Exception) {
            }
            val imgIcon = dialogBinding.imgIcon
            val icon: Int = R.drawable.ic_exit_sheet
            val imageLoader = ImageLoaders.get(imgIcon.context)
            val request = ImageRequestBuilder(imgIcon.context)
            request.data = icon
            request.target(imgIcon)
            // The exit icon is loaded asynchronously through the image loader into imgIcon.
            imageLoader.enqueue(request.build())
            dialogBinding.btnNegative.onClick { dialog.dismiss() }
            dialogBinding.btnPositive.onClick {
                dialog.dismiss()
                // The positive button finishes every activity in this task's affinity after the
                // dialog closes.
                allow()
            }
        }

    }


    override fun handleBackNavigation() {
        // Back sends the whole task to the background instead of popping this screen, so the
        // connection screen stays on top.
        activity?.moveTaskToBack(true)

    }


    override fun onDestroyView() {

        super.onDestroyView()
        // The native ad is a single global slot; destroying and clearing it here means the next
        // screen must load its own ad.
        val localAd = NativeAdStore.nativeAd
        localAd?.destroy()

        NativeAdStore.nativeAd = null
        // Identity checks keep any callback that a newer instance of this fragment has already
        // installed.
        if (AdConfig.callback === adCallback) AdConfig.callback = null
        if (BannerAdStore.callback === bannerCallback) BannerAdStore.callback = null
        adCallback = null
        bannerCallback = null


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The resumed-state coroutine ends with the view. The rating coroutine uses the fragment's
        // scope, so each recreation of the view launches another one.
        viewLifecycleOwner.lifecycleScope.launch { repeatOnResumedCoroutine(this@ConnectionSuccessFragment) }
        lifecycleScope.launch { ratingDialogCoroutine(this@ConnectionSuccessFragment) }
        SuccessAdsTask(this, 6).invoke()
        // This runs in the view's lifecycle scope, so the watcher ends with this view.
        viewLifecycleOwner.lifecycleScope.launch(
            Dispatchers.IO
        ) {
            connectionViewModel.watchConnection()
        }


        // The !! throws if the preferences are not initialised; this check controls the whole ad
        // setup below.
        val isPremiumUser =
            AppPreferences.sharedPreferences?.getBoolean(
                "premium_user",
                false
            )!!


        if (!isPremiumUser) {

            // Without an activity the ad is still prepared.
            if (activity?.isActive() != false) {
                val currentActivity = activity
                if (currentActivity != null) {
                    lifecycleScope.launch {
                        loadNativeAd(currentActivity)
                    }
                }
                // The shimmer replaces whatever the card held and stays until the banner callback
                // clears it.
                val adContainer = binding!!.cardView!!
                adContainer.show()
                val shimmer = ShimmerBinding.inflate(layoutInflater)
                adContainer.removeAllViews()
                adContainer.addView(shimmer.root)

                // On a true signal the premium flag is read again, because the user may have
                // upgraded since the screen opened, and only then is the native ad placed.
                AdConfig.callback = {

                    if(it == true){
                        val isPremium =
                            AppPreferences.sharedPreferences?.getBoolean(
                                "premium_user",
                                false
                            )!!
                        if (!isPremium){
                            loadAd(7, 2 )
                        }

                    }
                }
                adCallback = AdConfig.callback
                // On a true signal the shimmer is removed and the empty card is shown, ready for
                // the banner.
                BannerAdStore.callback = {

                    if (it == true) {
                        adContainer.removeAllViews()
                        adContainer.show()


                    }

                }


                bannerCallback = BannerAdStore.callback
                // The banner load is posted to run after onViewCreated returns rather than inside
                // it.
                this.view?.post {
                    loadAdaptiveBanner(1)
                }

            }
        }
        // This also runs for premium users; for them loadAd passes false to the callback.
        whenVisible {

            loadAd(providerType = 2, typeId = 7)
        }

        // The flow is collected off the main thread, and onEvent switches back to Main itself.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Default) {
            // collectLatest drops an event still being handled when a newer one arrives.
            // Collection stops when the view's lifecycle scope ends.
            connectionViewModel.eventFlow.collectLatest { event -> onEvent(event) }
        }
        val isPremium =
            AppPreferences.sharedPreferences?.getBoolean(
                "premium_user",
                false
            )!!
        with(binding!!) {
            // Premium users get the additional-time text and no add-time button; everyone else
            // gets the offer text and the button.
            if (isPremium) {


                btnAddTime.hide()

                priceText.text = getString(R.string.additional_time)

            } else {

                btnAddTime.show()

                priceText.text = getString(R.string.new_year_offers)

            }
        }
        // This runs in the view's lifecycle scope, so the delayed reconnect is dropped when this
        // view goes.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            connectionViewModel.reconnectAfterDelay()
        }
    }


    /** Shows the held full-screen ad (none for premium users), then runs [onDone]. */
    fun showAd(onDone: () -> Unit) = ViewUtils.showAd(this, onDone)

    /** Loads the screen's native ad (the Yandex banner for Russian users) into its card. */
    fun loadNativeAd(activity: FragmentActivity) = ConnectionSuccessRunnable(this, 2).run()

    /**
     * Puts the loaded native ad (typeId 7, the screen's only ad slot) in its card, or hides the ad
     * views when none is held (always for premium users); providerType picks the callback kind.
     */
    fun loadAd(typeId: Int, providerType: Int) {
        // Comparing with == true treats missing preferences as non-premium, unlike the !! reads
        // elsewhere in this class.
        val isPremium = AppPreferences.sharedPreferences?.getBoolean("premium_user", false) == true
        // For example, a non-premium user with a native ad held gives true, while a premium user
        // or an empty ad slot gives false.
        ConnectionSuccessCallback(this, providerType).invoke(!isPremium && NativeAdStore.nativeAd != null)
    }

    /** Places the banner: kind 1 attaches the loaded banner (Yandex or AdMob) to the ad views. */
    fun loadAdaptiveBanner(kind: Int) = ConnectionSuccessRunnable(this, kind).run()

    /** A connect tap (with the status it found) is home's to handle, so this screen goes back there. */
    suspend fun onEvent(event: ConnectionStatus) = withContext(Dispatchers.Main) {
        // The event is dropped if the fragment has been detached while the collector switched to
        // the main thread.
        if (isAdded) SuccessAdsTask(this@ConnectionSuccessFragment, 13).invoke()
    }
}
