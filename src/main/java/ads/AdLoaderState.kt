package ads

import android.widget.TextView
import app.ui.binding.NativeAdBinding
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** The AdMob native ad slot (home, language and onboarding screens): the loaded ad and whether a load runs. */
object AdLoaderState {
    var nativeAd: NativeAd? = null
    var loading = false

    /** The same slot as [nativeAd]. */
    var ad: NativeAd?
        get() = nativeAd
        set(value) {
            nativeAd = value
        }

    // The home screen names this slot NativeAdManager (AdSetupAction, AdVisibilityCallback): fills its native ad views with [ad].
    fun populate(binding: NativeAdBinding, ad: NativeAd) {
        val adView = binding.root as NativeAdView
        (binding.headlineView as TextView).text = ad.headline
        binding.bodyView.text = ad.body
        (binding.callToActionButton as TextView).text = ad.callToAction
        (binding.mediaView as MediaView).mediaContent = ad.mediaContent
        adView.headlineView = binding.headlineView
        adView.bodyView = binding.bodyView
        adView.callToActionView = binding.callToActionButton
        adView.mediaView = binding.mediaView as MediaView
        adView.setNativeAd(ad)
    }
}
