/*
 * Runs one of three actions for the language screen, chosen by branch: saving the picked locale
 * and leaving the screen, filling the ad slot, or posting LanguageRunnable(fragment, 1) to the
 * fragment's view. Branch 0 saves the currentLocale that LanguageSelectionLambda branch 0 stores,
 * so the last selection made before invoke is the one written. Branch 1 takes one of two ad paths
 * depending on the stored isRussian flag, and each path reads the loaded native ad from a
 * different holder.
 */
package language

import ads.AdLoaderState as AdFlags
import app.nativead.NativeAdHolder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewbinding.ViewBindings
import app.runnable.AppPreferences
import app.ui.binding.FragmentLanguageBinding
import app.ui.binding.NativeAdContentBinding
import app.ui.binding.NativeAdViewBinding
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.material.button.MaterialButton
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment
import com.yandex.mobile.ads.nativeads.NativeAdView
import util.invisible
import util.visible

class LanguageAdLambda(val fragment: LanguageFragment, val branch: Int) : Function0<Any> {
    override fun invoke(): Any {
        // Any branch other than 0 or 1 posts LanguageRunnable(fragment, 1); if the fragment has no
        // view, nothing happens and Unit is still returned.
        when (branch) {
            0 -> {
                val locale = fragment.currentLocale
                // The !! throws NullPointerException if AppPreferences has no SharedPreferences
                // yet; apply writes asynchronously, so navigation does not wait for the disk
                // write.
                val editor = AppPreferences.sharedPreferences!!.edit()
                editor.putString("locale", locale)
                editor.apply()
                fragment.navigateToMain()
            }
            1 -> {
                val binding = fragment.binding as FragmentLanguageBinding
                val adHolder = binding.adHolder
                // The holder is shown before either path runs; the flag path hides it again, and
                // when AdFlags.nativeAd is null the early return leaves it visible but empty.
                adHolder.visible()
                // A null preferences object or a missing key both compare unequal to true, so they
                // take the else path.
                if (AppPreferences.sharedPreferences?.getBoolean("isRussian", false) == true) {
                    with(adHolder) {
                        removeAllViews()
                        invisible()
                        val root = (fragment.binding as FragmentLanguageBinding).root
                        ConstraintSet().apply {
                            clone(root)
                            // In ConstraintSet, 4 is BOTTOM and 3 is TOP, so the list's bottom is
                            // re-anchored to the top of adFrame, which then shows the ad instead
                            // of adHolder.
                            clear((fragment.binding as FragmentLanguageBinding).languagesList.id, 4)
                            connect((fragment.binding as FragmentLanguageBinding).languagesList.id, 4, (fragment.binding as FragmentLanguageBinding).adFrame.id, 3)
                            applyTo(root)
                        }
                        val shimmer = binding.shimmerContainerSetting
                        shimmer.stopShimmer()
                        shimmer.invisible()
                        val adContent = NativeAdContentBinding.inflate(fragment.layoutInflater)
                        // If NativeAdHolder has no ad yet, the inflated content is still added to
                        // adFrame, but unbound.
                        NativeAdHolder.nativeAd?.let { NativeAdHolder.bind(it, adContent) }
                        // Clearing first stops repeated invocations from stacking ad views; the
                        // cast throws ClassCastException unless the content layout's root is a
                        // NativeAdView.
                        binding.adFrame.run { removeAllViews(); addView(adContent.root as NativeAdView) }
                        binding.adFrame.visible()
                    }
                } else {
                    // With no loaded ad the branch ends here, so nothing is inflated or bound.
                    val nativeAd = AdFlags.nativeAd ?: return Unit
                    val view = fragment.layoutInflater.inflate(R.layout.native_ads_screen, null, false)
                    // Each lookup throws with the resource name if the inflated layout lacks that
                    // id, so a layout change fails at this point instead of later during binding.
                    val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.ad_app_icon)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ad_app_icon))
                    val body = ViewBindings.findChildViewById<TextView>(view, R.id.ad_body)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ad_body))
                    val callToAction = ViewBindings.findChildViewById<MaterialButton>(view, R.id.ad_call_to_action)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ad_call_to_action))
                    val headline = ViewBindings.findChildViewById<TextView>(view, R.id.ad_headline)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ad_headline))
                    val media = ViewBindings.findChildViewById<MediaView>(view, R.id.ad_media)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ad_media))
                    ViewBindings.findChildViewById<CardView>(view, R.id.mainer)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.mainer))
                    ViewBindings.findChildViewById<CardView>(view, R.id.mainerjds)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.mainerjds))
                    ViewBindings.findChildViewById<TextView>(view, R.id.ad_advertiser)
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ad_advertiser))
                    // The cast requires the layout root to be the SDK NativeAdView; the asset
                    // views are registered on it before setNativeAd so the SDK can attach the ad
                    // to them.
                    val adView = view as com.google.android.gms.ads.nativead.NativeAdView
                    val adViewBinding = NativeAdViewBinding(adView, icon, body, callToAction, headline, media)
                    adView.headlineView = headline
                    adView.bodyView = body
                    adView.callToActionView = callToAction
                    adView.iconView = icon
                    adView.mediaView = media
                    headline.text = nativeAd.headline
                    nativeAd.mediaContent?.let { media.setImageScaleType(ImageView.ScaleType.CENTER_CROP); media.setMediaContent(it) }
                    // A missing body or call to action becomes INVISIBLE and keeps its space,
                    // while a missing icon below becomes GONE and collapses.
                    if (nativeAd.body == null) body.visibility = View.INVISIBLE else { body.visibility = View.VISIBLE; body.text = nativeAd.body }
                    if (nativeAd.callToAction == null) callToAction.visibility = View.INVISIBLE else { callToAction.visibility = View.VISIBLE; callToAction.text = nativeAd.callToAction }
                    if (nativeAd.icon == null) icon.visibility = View.GONE else { icon.setImageDrawable(nativeAd.icon?.drawable); icon.visibility = View.VISIBLE }
                    adView.setNativeAd(nativeAd)
                    // Replacing the holder's children means only the newest ad view is shown.
                    adHolder.run { removeAllViews(); addView(adView) }
                }
            }
            else -> fragment.view?.post(LanguageRunnable(fragment, 1))
        }
        return Unit
    }
}
