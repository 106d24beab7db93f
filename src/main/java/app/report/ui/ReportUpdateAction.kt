/*
 * Runs one of four report-screen actions chosen by `kind`. Kind 0 hides the shimmer and the ad
 * frame. Kind 1 shows an interstitial and then schedules kind 2. Kind 2 may place a rating card
 * into the action container. Any other kind fills the ad frame with a native ad. If "isRussian" is
 * set, the Yandex ad objects are used; otherwise the AdMob ones are used. All branches read flags
 * from AppPreferences.prefs and ads from static holders, so they depend on those being prepared
 * elsewhere. The function always returns Unit.
 */
package app.report.ui

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connection_report_fragment.ConnectionReportFragment
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.nativeads.NativeAd
import app.runnable.AppPreferences
import app.tasks.ConfigLambda
import app.connect.ActionSupplier
import app.connect.SwitchCallback
import app.prefs.SharedPrefsHelper
import app.ui.binding.NativeAdContentBinding
import app.ui.binding.RatingCardBinding
import app.ui.binding.FragmentConnectionReportBinding
import app.config.AdConfig
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.BaseRatingBar
import app.nativead.NativeAdHolder
import app.utils.ViewUtils
import ads.NativeAds
import ads.InterstitialAdState
import app.flags.AdFlags as AdmobInterstitial
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R

/**
 * kind selects the branch in invoke; values other than 0, 1 and 2 all take the native-ad branch.
 */
class ReportUpdateAction(val fragment: ConnectionReportFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val binding = fragment.binding as FragmentConnectionReportBinding
                ViewUtils.hide(binding.shimmerContainerSetting)
                ViewUtils.hide(binding.adFrame)
            }
            1 -> {
                // With no attached activity, the whole branch is skipped, including the scheduling
                // of kind 2.
                fragment.activity?.let { activity ->
                    if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                        val listener = ConfigLambda(19)
                        val ad: InterstitialAd? = InterstitialAdState.interstitialAd
                        // Without a loaded Yandex interstitial, the listener is invoked directly
                        // with false instead of waiting for ad events.
                        if (ad != null) {
                            // The listener is wrapped before being set as the ad's event listener,
                            // and is then called from the ad's events after show.
                            ad.setAdEventListener(com.bumptech.glide.g_2(listener))
                            ad.show(activity)
                        } else {
                            listener.invoke(false)
                        }
                    } else {
                        val callback = ActionSupplier(15)
                        val onReward = ActionSupplier(callback, 16)
                        // The `!!` means prefs must already be initialised here, or this branch
                        // throws.
                        val isPremiumUser = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                        // The AdMob interstitial is shown only for non-premium users with a
                        // non-empty ad unit id; a null loaded ad shows nothing.
                        if (!isPremiumUser && AdConfig.connectionInterstitialAdId.isNotEmpty()) {
                            AdmobInterstitial.interstitialAd?.show(activity)
                        }
                    }
                    // Kind 2 is queued right after the show call, on both ad paths, and not from
                    // an ad callback.
                    ViewUtils.runWithFragment(fragment, ReportUpdateAction(fragment, 2))
                }
            }
            2 -> {
                // Worked values for the test below: count 3 gives 0 and 6 gives 3 % 3 = 0, so both
                // pass. Count 4 gives 1 and fails. Count 0 gives -3 % 3 = 0 and passes, because
                // Kotlin's remainder takes the sign of the dividend. Count 1 gives -2 and fails.
                val count = AppPreferences.prefs?.getLong("RATING_DAY_COUNT", 0L)!!
                // The rating card is offered on every third day of the count
                if (((count - 3L) % 3L).toInt() == 0) {
                    // Both flags must still be false. Because day_3_rating_dialog_show is set just
                    // below, the card appears at most once even though later counts keep matching.
                    if (!AppPreferences.prefs?.getBoolean("day_3_rating_dialog_show", false)!! &&
                        !AppPreferences.prefs?.getBoolean("rating_dialog_show", false)!!
                    ) {
                        SharedPrefsHelper.putBoolean(AppPreferences.prefs, "day_3_rating_dialog_show", true)
                        // The day-1 flag is cleared and the show time recorded through separate
                        // editors; apply writes asynchronously.
                        val editor = AppPreferences.prefs!!.edit()
                        editor.putBoolean("day_1_rating_dialog_show", false)
                        editor.apply()
                        val nowTime = System.currentTimeMillis()
                        val timeEditor = AppPreferences.prefs!!.edit()
                        timeEditor.putLong("RATING_DIALOG_SHOWN_TIME", nowTime)
                        timeEditor.apply()
                        val ratingBinding = RatingCardBinding.inflate(fragment.layoutInflater)
                        val layoutBinding = fragment.binding as FragmentConnectionReportBinding
                        // Clearing first makes the rating card replace whatever the container held
                        // instead of stacking under it.
                        layoutBinding.actionContainer.removeAllViews()
                        layoutBinding.actionContainer.addView(ratingBinding.root)
                        // Rating changes from the bar go to a SwitchCallback built with 1, the
                        // fragment and this rating binding.
                        val listener = SwitchCallback(1, fragment, ratingBinding)
                        (ratingBinding.ratingBar as BaseRatingBar).setOnRatingChangeListener(listener)
                    }
                }
            }
            else -> {
                // The `!!` again requires prefs to be initialised. The premium flag decides
                // between showing an ad here and handing the work to the fragment below.
                val isPremium = AppPreferences.prefs?.getBoolean("premium_user", false)!!
                if (!isPremium) {
                    // Yandex path: the shimmer is stopped and hidden first. The inflated native
                    // layout is added and the frame shown even when no ad is held, in which case
                    // the layout stays unbound.
                    if (AppPreferences.prefs?.getBoolean("isRussian", false) == true) {
                        val binding = fragment.binding as FragmentConnectionReportBinding
                        binding.shimmerContainerSetting.stopShimmer()
                        ViewUtils.hide(binding.shimmerContainerSetting)
                        val adBinding = NativeAdContentBinding.inflate(fragment.layoutInflater)
                        val nativeAd: NativeAd? = NativeAdHolder.nativeAd
                        if (nativeAd != null) {
                            NativeAdHolder.bind(nativeAd, adBinding)
                        }
                        val layoutBinding = fragment.binding as FragmentConnectionReportBinding
                        layoutBinding.adFrame.removeAllViews()
                        layoutBinding.adFrame.addView(adBinding.adContainer)
                        ViewUtils.show(layoutBinding.adFrame)
                    } else {
                        // AdMob path: a previously loaded ad is looked up by the unit id from
                        // R.string.nat_connection_Report.
                        val loader = NativeAds.nativeAds
                        val adUnitId = fragment.getString(R.string.nat_connection_Report)
                        val container: ViewGroup = (fragment.binding as FragmentConnectionReportBinding).adFrame
                        val activity = fragment.requireActivity()
                        val shimmer: ShimmerFrameLayout = (fragment.binding as FragmentConnectionReportBinding).shimmerContainerSetting
                        shimmer.visibility = View.VISIBLE
                        // Start the shimmer animation unless it is already running
                        shimmer.startShimmer()
                        val cachedAd = loader[adUnitId] as com.google.android.gms.ads.nativead.NativeAd?
                        if (cachedAd != null) {
                            // Each asset view is registered with the NativeAdView before
                            // setNativeAd is called on it.
                            val adView = activity.layoutInflater.inflate(R.layout.native_ad_report, null) as NativeAdView
                            adView.setMediaView(adView.findViewById<MediaView>(R.id.ad_media))
                            adView.setHeadlineView(adView.findViewById(R.id.ad_headline))
                            adView.setBodyView(adView.findViewById(R.id.ad_body))
                            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
                            adView.setIconView(adView.findViewById(R.id.ad_app_icon))
                            (adView.headlineView as TextView).text = cachedAd.headline
                            adView.mediaView?.setMediaContent(cachedAd.mediaContent)
                            adView.mediaView?.setVisibility(View.VISIBLE)
                            // A missing body or call-to-action collapses its view with GONE, and a
                            // missing icon only hides with INVISIBLE, so the icon keeps its space
                            // in the layout.
                            if (cachedAd.body == null) {
                                adView.bodyView?.setVisibility(View.GONE)
                            } else {
                                adView.bodyView?.setVisibility(View.VISIBLE)
                                (adView.bodyView as TextView).text = cachedAd.body
                            }
                            if (cachedAd.callToAction == null) {
                                adView.callToActionView?.setVisibility(View.GONE)
                            } else {
                                adView.callToActionView?.setVisibility(View.VISIBLE)
                                (adView.callToActionView as TextView).text = cachedAd.callToAction
                            }
                            if (cachedAd.icon == null) {
                                adView.iconView?.setVisibility(View.INVISIBLE)
                            } else {
                                (adView.iconView as ImageView).setImageDrawable(cachedAd.icon?.drawable)
                                adView.iconView?.setVisibility(View.VISIBLE)
                            }
                            // setNativeAd comes after all asset views are assigned and filled, and
                            // the ad view replaces any previous content of the frame.
                            adView.setNativeAd(cachedAd)
                            container.removeAllViews()
                            container.addView(adView)
                            // The shimmer is stopped and removed only once an ad is displayed.
                            shimmer.stopShimmer()
                            shimmer.visibility = View.GONE
                        } else {
                            // With no cached ad, only a load is requested. The shimmer started
                            // above keeps running, and this code does not show the ad once it
                            // loads.
                            NativeAds.loadNative(activity, adUnitId)
                        }
                    }
                } else {
                    // When the premium flag is set, the fragment's static loadNativeAd is called
                    // with this fragment.
                    ConnectionReportFragment.loadNativeAd(fragment)
                }
            }
        }
        // Every branch ends here, so callers always receive Unit.
        return Unit
    }
}
