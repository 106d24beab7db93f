/*
 * Shows the list of app languages, records the user's pick and applies it when the back icon or
 * Done is tapped. A changed pick is saved under "APP_LOCALE" and the activity is recreated;
 * otherwise the screen goes up or on to the privacy policy. The showLanguage navigation argument
 * selects the onboarding mode, which shows Done and Next, hides back and shows a native ad from
 * the shared NativeAdManager cache, loading one if needed. AppState.languageScreenActive is set
 * while the view is up and cleared in onDestroyView. The cached ad is destroyed in onDestroy.
 */
package com.valtavo.gravity.ui.main.main_.settings

import adapters.LanguagesAdapter
import ads.NativeAdManager
import common.AppGlobals as AnalyticsHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.navArgs
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.ActivityMain
import databinding.FragmentLanguagesBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import livedata.LiveDataUtils
import settings.LanguagesViewModel
import prefs.AppPreferences as AppPrefs
import state.AppState
import utils.hide
import utils.isAdDisabled
import utils.isNetworkAvailable
import utils.languages
import utils.navController
import utils.setClickListener
import utils.show

class FragmentLanguages : Fragment() {


    private val viewModel: LanguagesViewModel by navArgs()
    private var _binding: FragmentLanguagesBinding? = null
    private val binding get() = _binding!!
    /**
     * Copied from the navigation arguments in onCreate, so onViewCreated and onResume can read it.
     */
    private var showLanguage = false
    /**
     * Locale saved in preferences when the view was built, or "en" when none is stored.
     */
    private lateinit var currentLanguageCode: String
    /**
     * Stays null until a row is tapped, so applyLanguage treats no pick the same as picking the
     * current language.
     */
    private var languageCode: String? = null
    private lateinit var adapterLanguages: LanguagesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = bundleOf("language_screen" to "language_screen")
        AnalyticsHelper.firebaseAnalytics.logEvent("language_screen", params)
        showLanguage = viewModel.showLanguage
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLanguagesBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (showLanguage) {
            AppState.languageScreenActive = true
            binding.imgLanguageDone.show()
            binding.imgLanguageNext.show()
            binding.imgLanguageBack.hide()
            if (!isAdDisabled) {
                // A cached ad is shown at once if the fragment is attached. With no cached ad and
                // no network, the container is hidden. Otherwise an ad is loaded, and the callback
                // checks _binding because it may fire after onDestroyView.
                NativeAdManager.nativeAd?.let { if (isAdded) populateNativeAd() }?:run{
                    if (context?.isNetworkAvailable() != true) {
                        binding.templateView.hide()
                    }else{
                        context?.let {
                            NativeAdManager.load(it, getString(R.string.al_id)) {
                                if (_binding != null) populateNativeAd()
                            }
                        }
                    }
                }
            }
        } else
            binding.templateView.hide()

        // Redraws the ad on each liveState emission; populateNativeAd does nothing while no ad is
        // cached.
        LiveDataUtils.observe((activity as ActivityMain).liveState, viewLifecycleOwner) {
            populateNativeAd()
        }
        binding.imgLanguageBack.setClickListener {
            applyLanguage()
        }
        binding.imgLanguageDone.setClickListener { applyLanguage() }
        binding.imgLanguageNext.setClickListener { navigateToNextScreen() }
        currentLanguageCode = AppPrefs.prefs?.getString("APP_LOCALE", null) ?: "en"
        val index = languages.indexOfFirst { it.languageCode == currentLanguageCode }
        adapterLanguages = LanguagesAdapter(languages, index) {
            // Only records the pick. Nothing is saved until the back icon or Done is tapped.
            languageCode = it.languageCode
        }
        binding.rv.adapter = adapterLanguages
        binding.progressLoadedds.hide()
        binding.rv.show()

    }

    private fun applyLanguage() {
        // For example, with "en" saved, picking "fr" writes "fr" and recreates the activity.
        // Picking "en" again, or picking nothing, falls through to navigation.
        languageCode?.takeIf { it != currentLanguageCode }?.let {
            AppPrefs.prefs?.edit {
                putString("APP_LOCALE", it)
                apply()
            }
            // The recreate is launched in the fragment's lifecycleScope on the main thread, so it
            // is cancelled if the fragment is destroyed first.
            lifecycleScope.launch(Dispatchers.Main) {
                activity?.recreate()
            }
        } ?: run {
            // Outside onboarding this returns to the previous screen; during onboarding it moves
            // on like Next.
            if (!viewModel.showLanguage)
                navController(R.id.fragmentLanguages)?.navigateUp()
            else navigateToNextScreen()
        }
    }

    private fun navigateToNextScreen() {
        navController(R.id.fragmentLanguages)?.navigate(ActionOnlyNavDirections(R.id.languageToPrivacyPolicy))
    }

    override fun onResume() {
        super.onResume()
        if (showLanguage)
            AppState.languageScreenActive = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad shared through NativeAdManager and clears it, so the next screen that
        // wants an ad has to load a new one.
        if (NativeAdManager.nativeAd != null) {
            NativeAdManager.nativeAd?.destroy()
            NativeAdManager.nativeAd = null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        AppState.languageScreenActive = false
        // Writes SHOW_LANGUAGE as false only when the screen was opened in onboarding mode.
        if (viewModel.showLanguage) {
            AppPrefs.prefs?.edit { putBoolean("SHOW_LANGUAGE", false) }
        }

    }

    /**
     * Inflates layout_native_ad_two, binds its asset views, fills them from the cached ad and
     * swaps the result into templateView. Does nothing if no ad is cached, but reads binding
     * first, so it must only run while the view exists.
     */
    private fun populateNativeAd() {
        val templateView = binding.templateView
        NativeAdManager.nativeAd?.let { ad ->
            val adView =
                layoutInflater.inflate(R.layout.layout_native_ad_two, null, false) as NativeAdView
            adView.mediaView = adView.findViewById(R.id.ad_media)
            adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            (adView.headlineView as TextView).text = ad.headline
            (adView.bodyView as TextView).text = ad.body

            ad.mediaContent?.let {
                (adView.mediaView as MediaView).mediaContent = it
            }
            // A missing call to action is made INVISIBLE and keeps its space, while a missing icon
            // below is set GONE and collapses.
            if (ad.callToAction == null) {
                adView.callToActionView!!.visibility = View.INVISIBLE
            } else {
                adView.callToActionView!!.visibility = View.VISIBLE
                (adView.callToActionView as AppCompatButton).text = ad.callToAction
            }
            if (ad.icon == null) {
                adView.iconView!!.visibility = View.GONE
            } else {
                (adView.iconView as ImageView).setImageDrawable(
                    ad.icon?.drawable
                )
                adView.iconView!!.visibility = View.VISIBLE
            }
            // Called after all asset views are assigned and filled, so the ad is registered with
            // the finished view.
            adView.setNativeAd(ad)
            templateView.removeAllViews()
            templateView.addView(adView)
            templateView.show()
        }
    }

}
