/*
 * Sets up the connect screen's rating prompt, status refresh or ad area, choosing one of three
 * branches from `kind`. Kind 0 stores a kind-0 ConnectFragmentCallback in RatingDialog's static
 * callback and shows the dialog. Kind 1 launches StatusUpdateBlock, so the status result reaches a
 * kind-1 ConnectFragmentCallback. Any other kind first installs AdVisibilityCallback instances as
 * the static AdConfig and BannerManager callbacks. It then puts a shimmer placeholder in the ad
 * frame and either loads a Yandex sticky banner or requests an AdMob native ad. Ad results come
 * back only through those static callbacks, so they must be assigned before any load starts.
 */
package app.connect

import nativead.NativeAdListener as ConsumerAction
import app.config.AdConfig
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity as H_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import ads.YandexBanner as BannerManager
import app.ui.binding.ConnectBinding
import app.ui.binding.ShimmerBinding
import callbacks.Action
import kotlin.math.roundToInt
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdRequest
import app.jobs.Coroutines
import app.jobs.DispatcherHolder
import app.wrapper.DelegatingAdapter
import nativead.NativeAdListener
import ads.AdLoaderState as NativeAdManager
import app.runnable.AppPreferences
import rating.RatingDialog
import app.utils.ViewUtils
import app.utils.ViewFinder
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * `kind` is fixed at construction: 0 shows the rating dialog, 1 refreshes status, and every other
 * value runs the ad setup.
 */
class AdSetupAction(
    private val fragment: ConnectFragment,
    private val activity: H_2,
    private val kind: Int
) : Action {

    override fun invoke() {
        when (kind) {
            0 -> {
                val fragment = fragment

                // The callback is a static field, so it must be set before `show`. It receives a
                // Boolean: true starts a status update and false navigates to the report-problem
                // screen.
                RatingDialog.callback = ConnectFragmentCallback(fragment, activity, 0)

                var ratingDialog = RatingDialog()
                ratingDialog.show(fragment.childFragmentManager, "")
            }

           1 -> {
                val context = activity
                val viewModel = fragment.viewModel

                // The secondary constructor gives a kind-1 ConnectFragmentCallback, so the
                // ConnectionState produced by StatusUpdateBlock goes on to toggle the connection.
                Coroutines.launch(
                    viewModel.viewModelScope,
                    DispatcherHolder.background,
                    StatusUpdateBlock(
                        viewModel,
                        ConnectFragmentCallback(
                            context,
                            fragment
                        ),
                        null
                    ),
                    2
                )
            }

            else -> {

                // Native-ad results go to AdConfig.callback as kind 1, and banner results go to
                // BannerManager.callback as kind 2. The early returns below also report through
                // AdConfig.callback, so it has to be set first.
                AdConfig.callback = AdVisibilityCallback(fragment, 1)
                BannerManager.callback = AdVisibilityCallback(fragment, 2)

                val context = fragment.activity

                // When the fragment is detached, `activity` is null and only the callbacks above
                // are installed.
                if (context != null) {
                    // The value is -1 when the key is absent. The `!!` throws if
                    // AppPreferences.preferences is null. Ads are set up only when the value is
                    // exactly -1 and b_2.p() returns false.
                    val adsAccess = AppPreferences.preferences?.getInt("connection_report", -1)!!

                    if (adsAccess == -1 && !com.google.android.play.core.appupdate.b_2.p()) {

                        val viewAdContainer = (fragment.binding!! as ConnectBinding).adFrame
                        ViewUtils.show(viewAdContainer)

                        // Inflate the shimmer placeholder and check its required child views
                        val view = activity.layoutInflater.inflate(R.layout.shimmer_, null, false)
                        // missingId is moved forward before each lookup, so it always names the
                        // child that was being looked for. If the third lookup returns null, the
                        // exception reports the resource name of R.id.shimmer_layout.
                        var missingId = R.id.shimmerTop
                        // `placeholder` stays null unless all six child lookups succeed, and only
                        // then is it assigned.
                        var placeholder: ShimmerFrameLayout? = null
                        val firstView = ViewFinder.findChildViewById<View>(view, R.id.shimmerTop)
                        if (firstView != null) {
                            missingId = R.id.shimmerMiddle
                            val secondView = ViewFinder.findChildViewById<View>(view, R.id.shimmerMiddle)
                            if (secondView != null) {
                                missingId = R.id.shimmer_layout
                                if ((ViewFinder.findChildViewById(view, R.id.shimmer_layout) as LinearLayout?) != null) {
                                    missingId = R.id.view1
                                    val thirdView = ViewFinder.findChildViewById<View>(view, R.id.view1)
                                    if (thirdView != null) {
                                        missingId = R.id.view2
                                        val fourthView = ViewFinder.findChildViewById<View>(view, R.id.view2)
                                        if (fourthView != null) {
                                            missingId = R.id.viewEnd
                                            val fifthView = ViewFinder.findChildViewById<View>(view, R.id.viewEnd)
                                            if (fifthView != null) {
                                                // The inflated root itself must be a
                                                // ShimmerFrameLayout, or this cast throws.
                                                placeholder = view as ShimmerFrameLayout
                                                ShimmerBinding(
                                                    placeholder, firstView, secondView, thirdView,
                                                    fourthView, fifthView, 2
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // For example, if shimmerTop and shimmerMiddle are found but view1 is not,
                        // missingId is R.id.view1 and the message names view1.
                        if (placeholder == null) {
                            val resourceName = view.resources.getResourceName(missingId)
                            throw NullPointerException("Missing required view with ID: $resourceName")
                        }

                        // Clearing the frame first means repeated invocations replace the
                        // placeholder instead of stacking copies.
                        viewAdContainer.removeAllViews()
                        viewAdContainer.addView(placeholder)

                        // For Russian users the Yandex banner is loaded and the method returns
                        // here, so the AdMob native path never runs for them.
                        if (AppPreferences.preferences?.getBoolean("isRussian", false) == true) {

                            // `placeholderBinding` and `bannerView` refer to the same yandexBanner
                            // view.
                            val placeholderBinding = (fragment.binding!! as ConnectBinding).yandexBanner

                            val bannerView = (fragment.binding!! as ConnectBinding).yandexBanner
                            val adId = activity.getString(R.string.yandex_home_banner_id)

                            ViewUtils.show(placeholderBinding)
                            ViewUtils.show(bannerView)
                            // Set the ads width
                            val displayMetrics = context.resources.getDisplayMetrics()
                            (displayMetrics.heightPixels / displayMetrics.density).roundToInt()
                            // Before the first layout pass the width is 0, so the full screen
                            // width is used instead. For example, 1080 px at density 2.75 gives
                            // 392.7, which rounds to 393 dp.
                            val containerWidth = placeholderBinding.width
                            val adWidthDp =
                                (if (containerWidth == 0) displayMetrics.widthPixels else containerWidth) / displayMetrics.density

                            val adWidth = adWidthDp.roundToInt()

                            // stickySize takes the width in dp, which is why the pixel value is
                            // divided by density.
                            bannerView.setAdSize(BannerAdSize.stickySize(context, adWidth))
                            bannerView.setAdUnitId(adId)
                            bannerView.setBannerAdEventListener(DelegatingAdapter(context))

                            val adRequest = AdRequest.Builder().build()
                            bannerView.loadAd(adRequest)
                            // The banner is kept in the static BannerManager.bannerView after its
                            // load is requested.
                            BannerManager.bannerView = bannerView
                            return
                        }

                        val adUnitId = AdConfig.homeNativeAdId
                        // With no ad unit id the callback gets false, so AdVisibilityCallback kind
                        // 1 runs ConnectScreenAction kind 1 instead of showing an ad.
                        if (adUnitId.isEmpty()) {
                            AdConfig.callback?.invoke(false)
                            return
                        }

                        // An already loaded native ad is reused: true makes AdVisibilityCallback
                        // inflate and show it without a new request.
                        if (NativeAdManager.ad != null) {
                            AdConfig.callback?.invoke(true)
                            return
                        }

                        // The `loading` flag keeps a second request from starting while one is in
                        // flight. Premium users skip the request entirely, and a null preferences
                        // object makes the `!!` throw.
                        if (!NativeAdManager.loading) {
                            val premium = AppPreferences.preferences?.getBoolean("premium_user", false)
                            if (!premium!!) {
                                NativeAdManager.loading = true
                                // ConsumerAction and NativeAdListener are the same class under two
                                // import names. Instance 25 receives the loaded ad and instance 0
                                // receives the ad-level events.
                                AdLoader.Builder(context, adUnitId)
                                    .forNativeAd(ConsumerAction(25))
                                    .withNativeAdOptions(
                                        NativeAdOptions.Builder()
                                            .build()
                                ).withAdListener(NativeAdListener(0)).build().
                                        loadAd(com.google.android.gms.ads.AdRequest.Builder().build())
                            }
                        }
                    }
                }
            }
        }
    }
}
