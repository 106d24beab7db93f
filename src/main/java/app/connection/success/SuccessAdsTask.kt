/*
 * Runs one of several UI and advertising actions for the connection-success screen, chosen by the
 * integer tag given at construction, and each call to invoke runs only the branch for that tag.
 * Several branches read shared flags from AppPreferences.prefs, and the isRussian flag chooses
 * between Yandex ad objects and Google Mobile Ads objects. Loaded ads and loading flags live in
 * shared holders such as NativeAdStore, RewardedAdStore, RewardedAdState, BannerAdStore and
 * BannerAds, so other code can read them later and repeated calls do not start duplicate loads.
 * Some branches create new instances of this class with tag 2 or 10 and pass them with the
 * fragment to ViewUtils.showAd. Any tag that is not listed, including a negative one, falls to the
 * final else branch.
 */
package app.connection.success

import androidx.constraintlayout.widget.ConstraintSet
import adcallbacks.RewardedLoadListener
import adlisteners.NativeAdListener
import ads.YandexBanner as BannerAdStore
import ads.BannerAds
import ads.NativeAdLoadedCallback
import ads.NativeAdStore
import ads.RewardedAdLoader as RewardedAdState
import ads.RewardedAdStore
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.connect.ConnectViewModel
import app.runnable.AppPreferences
import app.tasks.ConfigLambda
import app.ui.binding.BannerScreenBinding
import app.ui.binding.SimpleLayoutBinding
import app.utils.ViewUtils
import app.utils.ViewFinder
import com.airbnb.lottie.LottieAnimationView
import com.facebook.appevents.i
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.textview.MaterialTextView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import com.yandex.mobile.ads.banner.BannerAdSize
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import app.config.AdConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.prefs.SharedPrefsHelper
import kotlin.math.roundToInt
import yandexads.YandexRewardedLoadListener

/**
 * Implements a no-argument function, so an instance can go wherever a () -> Unit callback is
 * expected; it holds a strong reference to the fragment for as long as the instance lives.
 */
class SuccessAdsTask(private val fragment: ConnectionSuccessFragment, private val tag: Int) : () -> Unit {
    override fun invoke() {
        when (tag) {
            0 -> {
                // The dialog needs a live activity as its context, so nothing happens at all while
                // the fragment is detached.
                if (fragment.isAdded && fragment.activity != null) {
                    // Posting puts ConnectionSuccessRunnable with tag 0 on the main looper queue,
                    // so it runs after this method returns; if the view is null, nothing is
                    // posted.
                    fragment.view?.post(ConnectionSuccessRunnable(fragment, 0))
                    val safeContext = fragment.activity
                    safeContext?.let { context ->
                        val adJob = AdShowTask(fragment, context)
                        val dialog = Dialog(context)
                        val root = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null, false)
                        // Each lookup returns null when the inflated layout lacks that id, and the
                        // three checks below turn this into a NullPointerException that names the
                        // missing resource.
                        val tvTitle = ViewFinder.findChildViewById(root, R.id.tv_title) as MaterialTextView?
                        val loadingAnimation = ViewFinder.findChildViewById(root, R.id.loadingAnimation) as LottieAnimationView?
                        val tvBonus = ViewFinder.findChildViewById(root, R.id.tvBonus) as MaterialTextView?
                        tvTitle ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tv_title)}")
                        loadingAnimation ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.loadingAnimation)}")
                        tvBonus ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.tvBonus)}")
                        // Building the binding casts root to ConstraintLayout, which throws
                        // ClassCastException if the layout's root is a different view type.
                        SimpleLayoutBinding(
                            root as ConstraintLayout,
                            loadingAnimation,
                            3
                        )
                        // requestWindowFeature has to come before setContentView, because Android
                        // throws an AndroidRuntimeException once content has been added.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        dialog.setContentView(root)
                        // A non-cancelable dialog is not dismissed by the back button or by taps
                        // outside it.
                        dialog.setCancelable(false)
                        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        // The dialog takes 80% of the screen width, truncated to whole pixels: a
                        // 1080 px wide screen gives 864 px, and the height wraps its content.
                        val width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
                        dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                        dialog.show()
                        // Runs the ad job once the loading animation finishes
                        val listener = androidx.swiperefreshlayout.widget.c_2(dialog, adJob)
                        loadingAnimation.addAnimatorListener(listener)
                    }
                }
            }
            // Hides both the Google container and the Yandex banner; the cast throws
            // ClassCastException if binding is another type.
            1 -> {
                val binding = fragment.binding as BannerScreenBinding
                ViewUtils.hide(binding.adContainer)
                ViewUtils.hide((fragment.binding as BannerScreenBinding).yandexBanner)
            }
            2 -> {
                // The !! requires AppPreferences.prefs to be set, and when it is null this line
                // throws a NullPointerException.
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (!isPremium) {
                    val activity = fragment.activity
                    // When activity is null, the connectivity check is skipped and control goes to
                    // the else branch.
                    if (activity != null && !ViewUtils.isConnected(activity)) {
                        fragment.activity?.let { ViewUtils.showToast(it, fragment.getString(R.string.no_internet_connection)) }
                    } else {
                        // FROM_PREMIUM=true travels in the bundle passed with the premiumFragment
                        // id.
                        val bundle = Bundle()
                        bundle.putBoolean("FROM_PREMIUM", true)
                        i.y(fragment, R.id.premiumFragment, bundle)
                    }
                } else {
                    fragment.activity?.let { ViewUtils.showToast(it, fragment.getString(R.string.you_are_already_a_premium_user)) }
                }
            }
            3 -> {
                // Comparing with == true makes a null prefs count as false, so the Google path
                // runs; the premium_user reads use !! and throw instead.
                val isRussian = AppPreferences.prefs?.getBoolean("isRussian", false) == true
                if (isRussian) {
                    val contextWrapper = fragment.requireContext()
                    val adContainer: View = (fragment.binding as BannerScreenBinding).yandexBanner
                    val bannerView = (fragment.binding as BannerScreenBinding).yandexBanner
                    val ads = fragment.getString(R.string.ad_banner_yandex)

                    val displayMetrics = contextWrapper.resources.displayMetrics
                    val pixelsHeight = displayMetrics.heightPixels

                    val density = displayMetrics.density

                    val dpHeight = pixelsHeight / density
                    dpHeight.roundToInt()

                    val adWidth = adContainer.width
                    // Before layout the container width is 0, so the screen width is used instead.
                    // For example, 1080 px at density 2.75 is about 392.7 dp before rounding.
                    val width = if (adWidth == 0) displayMetrics.widthPixels else adWidth
                    // Rounds to whole dp for the sticky banner size, so the 392.7 dp from the
                    // example above becomes 393.
                    val pixelsToDpWidth = (width / displayMetrics.density).roundToInt()

                    bannerView.setAdSize(BannerAdSize.stickySize(contextWrapper, pixelsToDpWidth))
                    bannerView.setAdUnitId(ads)
                    bannerView.setBannerAdEventListener(com.airbnb.lottie.c_2(contextWrapper, false))

                    val builder = AdRequest.Builder()
                    bannerView.loadAd(builder.build())
                    // The view is stored in BannerAdStore right after loadAd is called, before any
                    // load result arrives.
                    BannerAdStore.bannerAd = bannerView
                } else {
                    val activity = fragment.requireActivity()
                    val unitId = AdConfig.successfulConnectionNativeAdId
                    // A load starts only when no native ad is cached and the unit id is not empty;
                    // setting the loading flag below blocks a second request while one is pending.
                    if (NativeAdStore.nativeAd == null && unitId.isNotEmpty()) {
                        val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                        if (!isPremium && !NativeAdStore.loading) {
                            NativeAdStore.loading = true
                            val builder = AdLoader.Builder(activity, unitId)

                            builder.forNativeAd(NativeAdLoadedCallback(3))

                            // Video in the native ad starts muted, and the AdChoices icon is
                            // placed in the top-right corner.
                            val videoOptions = VideoOptions.Builder()
                                .setStartMuted(true)
                                .build()

                            val adOptions = NativeAdOptions.Builder()
                                .setVideoOptions(videoOptions)
                                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                                .build()

                            builder.withNativeAdOptions(adOptions)

                            val adLoader = builder.withAdListener(NativeAdListener(2)).build()

                            val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
                            adLoader.loadAd(adRequest)
                        }
                    }
                }
            }

            4 -> {
                val isRussian = AppPreferences.prefs?.getBoolean("isRussian", false) == true
                if (isRussian) {
                    val root = (fragment.binding as BannerScreenBinding).root
                    val btnShow = fragment.getString(R.string.ad_rewarded_yandex)
                    // Every call creates a new Yandex loader, which replaces any earlier one in
                    // RewardedAdStore, and the request is then sent through that stored reference.
                    val loader = RewardedAdLoader(root.context)
                    val loaderCallback = YandexRewardedLoadListener(14)
                    loader.setAdLoadListener(loaderCallback)

                    RewardedAdStore.loader = loader
                    val adConfig =
                        AdRequestConfiguration.Builder(btnShow)
                            .build()

                    RewardedAdStore.loader?.loadAd(adConfig)
                } else {
                    val binding = fragment.binding as BannerScreenBinding
                    val context = binding.root.context
                    val btnShow = AdConfig.rewardedAdId
                    val onAdLoaded = ConfigLambda(19)

                    // A cached rewarded ad skips loading and passes true to the callback at once.
                    if (RewardedAdState.rewardedAd != null) {
                        onAdLoaded.invoke(true)
                    } else {
                        val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                        // Premium users never start a load, and the cached slot is set to null.
                        if (isPremium) {
                            RewardedAdState.rewardedAd = null
                        } else if (!RewardedAdState.loading && btnShow.isNotEmpty()) {
                            RewardedAdState.loading = true
                            val adRequest = AdManagerAdRequest.Builder().build()

                            RewardedAd.load(
                                context,
                                btnShow,
                                adRequest,
                                RewardedLoadListener(onAdLoaded, 3)
                            )
                        }
                    }
                }
            }

            5 -> {
                val isRussian = AppPreferences.prefs?.getBoolean("isRussian", false) == true
                if (isRussian) {
                    // The Yandex path shows the Yandex banner, then empties and hides the Google
                    // container.
                    val bannerView = (fragment.binding as BannerScreenBinding).yandexBanner
                    ViewUtils.show(bannerView)

                    (fragment.binding as BannerScreenBinding).adContainer.removeAllViews()
                    ViewUtils.hide((fragment.binding as BannerScreenBinding).adContainer)

                    val root = (fragment.binding as BannerScreenBinding).root
                    // clone copies the root's current constraints, and applyTo writes them back
                    // onto its children.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(root)
                    constraintSet.applyTo(root)
                } else {
                    // A View can have only one parent, so the shared banner is detached from its
                    // old parent first; without this, addView below would throw
                    // IllegalStateException.
                    BannerAds.banner?.parent?.let { (it as ViewGroup).removeView(BannerAds.banner) }

                    val adView = BannerAds.banner
                    adView?.let {
                        val cardView = (fragment.binding as BannerScreenBinding).adContainer
                        cardView.removeAllViews()
                        cardView.addView(it)
                        ViewUtils.show(cardView)
                    }
                }
            }

            6 -> {
                // WriteRequest runs as the coroutine body in the fragment's lifecycleScope, so it
                // is cancelled when that lifecycle is destroyed.
                fragment.lifecycleScope.launch(block = WriteRequest(fragment, null))
            }

            7 -> {
                // Tags 7, 8 and 12 all pass a tag-2 task to ViewUtils.showAd, and tag 9 passes a
                // tag-10 task.
                ViewUtils.showAd(fragment, SuccessAdsTask(fragment, 2))
            }

            8 -> ViewUtils.showAd(fragment, SuccessAdsTask(fragment, 2))

            9 -> {
                ViewUtils.showAd(fragment, SuccessAdsTask(fragment, 10))
            }

            // Same checks as tag 2: premium users get a toast, offline users get a no-internet
            // toast, and everyone else reaches the premiumFragment call with FROM_PREMIUM=true.
            10 -> {
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (!isPremium) {
                    val activity = fragment.activity
                    if (activity != null && !ViewUtils.isConnected(activity)) {
                        fragment.activity?.let { ViewUtils.showToast(it, fragment.getString(R.string.no_internet_connection)) }
                    } else {
                        val bundle = Bundle()
                        bundle.putBoolean("FROM_PREMIUM", true)
                        i.y(fragment, R.id.premiumFragment, bundle)
                    }
                } else {
                    fragment.activity?.let { ViewUtils.showToast(it, fragment.getString(R.string.you_are_already_a_premium_user)) }
                }
            }

            11 -> {
                // Marks the fragment's adLoaded flag, then stores connection_report as 1 with
                // apply(), which writes to disk asynchronously, and sets AdConfig.isShown before
                // the final call.
                fragment.adLoaded = true
                val editor = AppPreferences.prefs!!.edit()
                editor.putInt("connection_report", 1)
                editor.apply()
                AdConfig.isShown = true
                i.C(fragment)
            }

            12 -> {
                ViewUtils.showAd(fragment, SuccessAdsTask(fragment, 2))
            }

            13 -> {
                i.y(fragment, R.id.mainFragment, null)
            }

            14 -> {
                // Passing Dispatchers.Main replaces the scope's default Main.immediate, so
                // BannerCallback is dispatched to the main queue and does not run inline.
                fragment.lifecycleScope.launch(Dispatchers.Main, block = BannerCallback(fragment, null))
            }

            15 -> {
                // Both AdConfig flags are set before refreshStatus is called, and the cast throws
                // if getViewModel returns something other than a ConnectViewModel.
                AdConfig.isShown = true
                AdConfig.isPending = true
                (fragment.getViewModel() as ConnectViewModel).refreshStatus()
            }

            16 -> {
                // Writes day_3_rating_dialog_show as false only when shouldShowRating allows it
                // and rating_dialog_show is false; otherwise no preference changes.
                if (ConnectionSuccessFragment.shouldShowRating(fragment)) {
                    val isShowing = AppPreferences.prefs?.getBoolean("rating_dialog_show", false)!!
                    if (!isShowing) {
                        SharedPrefsHelper.putBoolean(AppPreferences.prefs, "day_3_rating_dialog_show", false)
                    }
                }
            }

            else -> i.y(fragment, R.id.rateUsFragment, null)
        }
    }
}
