/*
 * Runs one of eleven branches chosen by kind, and every branch first casts target to the type that
 * branch expects, so a mismatched target fails with ClassCastException. The branches build a
 * ConnectionActivity holder, pass target to PluginConfiguration.a or PluginManager.c, change view
 * state, share the app, open its system settings page, start a split-tunnel coroutine, or preload
 * native, banner, interstitial, splash and app-open ads. The ad branches read flags from
 * AppPreferences.languagePrefs and share mutable global state in AdFlags, AdConfig, AdLoaderState,
 * NativeState and InterstitialAdState. The isRussian flag sends them to Yandex loaders instead of
 * Google Mobile Ads, and premium_user skips loading.
 */
package app.tasks

import android.app.Activity
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.provider.Settings
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import ads.AdEventListener
import ads.AdLoaderState
import ads.AppOpenLoadCallback
import ads.BannerAds
import ads.InterstitialAdState
import ads.NativeState
import ads.SplashInterstitial
import ads.YandexBanner
import ads.NativeState as YandexNativeState
import app.callbacks.NativeLoadListener
import app.config.AdConfig
import app.connect.ConnectViewModel
import app.connect.SplitTunnelLoader
import app.flags.AdFlags
import app.handlers.InterstitialLoadListener
import app.jobs.Coroutines
import app.jobs.DispatcherHolder
import app.listeners.AdListenerImpl
import app.runnable.AppPreferences
import app.ui.binding.FragmentPremiumBinding
import app.ui.binding.ScreenBinding as ScreenBinding2
import app.ui2.ConnectionActivity
import app.utils.ViewUtils
import com.github.shadowsocks.plugin.PluginConfiguration
import com.github.shadowsocks.plugin.PluginManager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment.FeedBackFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.split_tunnel_fragment.SplitTunnelFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.vpn_application.ApplicationClass
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration

 /**
  * target is the object a branch acts on and kind picks the branch. invoke returns that branch's
  * last expression, which is Unit for branches that only have side effects.
  */
 class ActionTask(val target: Any, val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {

        // 0 (VPNActivity)
        0 -> {
            val activity = target as VPNActivity
            // The new holder is returned to the caller; the else branch expects such a holder as
            // its target.
            val holder = ConnectionActivity(activity)
            holder
        }

        // 1 (FragmentActivity)
        1 -> {
            val frag = target as FragmentActivity

            // With a null languagePrefs, the == true test is false and control goes to the Google
            // Mobile Ads branch below.
            if (AppPreferences.languagePrefs?.getBoolean("isRussian", false) == true) {
                // The Yandex ad unit comes from a string resource resolved through the activity.
                val adUnit = frag.getString(2131952746)

                if (AppPreferences.languagePrefs?.getBoolean("premium_user", false)!!) {
                    // Premium users start no load; the two nullable callbacks are invoked with
                    // false instead, and either one is skipped when it is unset.
                    AdConfig.feedbackCallback?.invoke(false)
                    AdFlags.languageSelection?.invoke(false)
                } else {
                    // nativeLoading keeps a second invoke from starting another loader while one
                    // is pending; this branch sets it but never clears it.
                    if (!AdFlags.nativeLoading) {
                        AdFlags.nativeLoading = true
                        val loader = NativeAdLoader(frag)
                        loader.setNativeAdLoadListener(NativeLoadListener(14))
                        // YandexNativeState is an import alias of NativeState, so this branch and
                        // kind 8 write the same shared loader field, and the request goes through
                        // that field.
                        YandexNativeState.loader = loader
                        val configuration = NativeAdRequestConfiguration.Builder(adUnit).build()
                        YandexNativeState.loader?.loadAd(configuration)
                    }
                }

            } else {
                // An empty langNativeAdId makes the guard below skip the request entirely.
                val adId = AdConfig.langNativeAdId

                val result = ResultCallback(19)

                // Only preload if not already loaded/loading and we have a valid ad unit id
                if (AdLoaderState.nativeAd == null && !AdLoaderState.loading && adId.isNotEmpty()) {
                    if (!AppPreferences.languagePrefs?.getBoolean("premium_user", false)!!) {
                        // loading is raised before the request is built, so any invoke made while
                        // this request is in flight sees it and returns early.
                        AdLoaderState.loading = true

                        // The request uses AdEventListener(2) for the native ad, default
                        // NativeAdOptions, and AdListenerImpl wrapping the ResultCallback(19) made
                        // above.
                        val adLoader = AdLoader.Builder(frag, adId)
                            .forNativeAd(AdEventListener(2))

                            .withNativeAdOptions(
                                NativeAdOptions
                                    .Builder()
                                    .build()
                            )
                            .withAdListener(AdListenerImpl(result, 3))
                            .build()

                        adLoader.loadAd(AdRequest.Builder().build())
                    }
                }
            }
            Unit
        }

        // 2 (FeedBackFragment)
        2 -> {
            val fragment = target as FeedBackFragment
            // binding!! throws NullPointerException when the fragment's binding is null.
            fragment.binding!!.switchView.isChecked = false
            Unit
        }

        // 3 (PluginConfiguration)
        3 -> {
            // The nullable cast lets a null target reach PluginConfiguration.a; the branch returns
            // whatever that call returns.
            val str = target as String?
            val config = PluginConfiguration.a(str)
            config
        }

        // 4 (PluginManager)
        4 -> {
            // As in kind 3, a null ProviderInfo is passed through and the result of
            // PluginManager.c is returned.
            val provider = target as ProviderInfo?
            val config = PluginManager.c(provider)
            config
        }

        // 5 (LocationFragment)
        5 -> {
            val frag = target as LocationFragment

            if (AppPreferences.languagePrefs?.getBoolean("isRussian", false) == true) {

                // With isRussian set, the Google adaptive banner container is emptied and hidden,
                // and the Yandex banner view is shown in its place.
                frag.binding!!.adaptiveBannerLayout.removeAllViews()
                ViewUtils.hide(frag.binding!!.adaptiveBannerLayout)

                ViewUtils.show(frag.binding!!.yandexBanner)

                if (YandexBanner.bannerView != null) {
                    frag.binding!!
                }

            } else {

                // A view can have only one parent, and addView throws IllegalStateException
                // otherwise, so the shared BannerAds.banner is first detached from wherever it was
                // last attached.
                val parent = BannerAds.banner?.parent
                if (parent != null) {
                    (parent as ViewGroup).removeView(BannerAds.banner)
                }

                val adView = BannerAds.banner
                // When no banner exists, the container keeps its current children and visibility.
                if (adView != null) {
                    frag.binding!!.adaptiveBannerLayout
                        .removeAllViews()
                    frag.binding!!.adaptiveBannerLayout
                        .addView(adView)
                    ViewUtils.show(frag.binding!!.adaptiveBannerLayout)

                }
            }
            Unit
        }

        6 -> {
            val binding = target as FragmentPremiumBinding
            // Hides the loading animation on the premium screen binding.
            ViewUtils.hide(binding.loadingAnim)
            Unit
        }

        7 -> {
            val binding = target as ScreenBinding2
             val context = binding.rootView.context
            // suppressAppOpen is raised before the chooser starts; kind 10 sets the same flag
            // before opening settings.
            AdConfig.suppressAppOpen = true
             val applicationPackage = context.packageName
            // An exception while building or starting the share intent is caught and reported with
            // a toast instead of propagating.
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareMessage: String

                 val applicationInfo = context.applicationInfo
                // labelRes is the app label's string resource id, and it is 0 when the label is a
                // literal; getString(0) then throws Resources.NotFoundException, which ends in the
                // toast.
                val stringId = applicationInfo.labelRes
                shareMessage = context.resources.getString(stringId)
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareMessage)
                // EXTRA_TEXT carries a store listing link built by appending this app's package
                // name.
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                            + applicationPackage
                )
                context.startActivity(Intent.createChooser(shareIntent, "Share via"))
            } catch (e: Exception) {
                ViewUtils.showToast(context,"No App found to share")
            }
            Unit
        }

        8 -> {

            // The !! throws NullPointerException when languagePrefs is null, before target is even
            // cast.
            val languageActivityShown = AppPreferences.languagePrefs
                ?.getBoolean("language_activity_shown", false)!!

            val activity = target as Activity

            // The language-screen native ad is preloaded only while language_activity_shown is
            // false; a launch ad is chosen afterwards in every case.
            if (!languageActivityShown) {
                if (AppPreferences.languagePrefs?.getBoolean("isRussian", false) == true) {

                    val adUnit = activity.getString(2131952748)

                    if (AppPreferences.languagePrefs?.getBoolean("premium_user", false)!!) {
                        AdConfig.feedbackCallback?.invoke(false)
                        AdFlags.languageSelection?.invoke(false)
                    } else {
                        // Unlike kind 1, nativeLoading is set here but never tested, so each call
                        // replaces NativeState.loader with a fresh NativeAdLoader and starts a new
                        // request.
                        AdFlags.nativeLoading = true
                        val loader = NativeAdLoader(activity)
                        loader.setNativeAdLoadListener(NativeLoadListener(13))
                        NativeState.loader = loader
                        val configuration = NativeAdRequestConfiguration.Builder(adUnit).build()
                        NativeState.loader?.loadAd(configuration)
                    }

                } else if (!AppPreferences.languagePrefs?.getString("locale", "en")
                        .equals("de", true)
                ) {
                    AdFlags.loadAd(activity, AdConfig.connectionInterstitialAdId)
                }
            }

            AppPreferences.languagePrefs?.getBoolean("isRussian", false)

            if (AppPreferences.languagePrefs?.getBoolean("isRussian", false) == true) {
                // is_new_first_user only picks which string-resource ad unit the Yandex
                // interstitial uses; both branches are otherwise identical.
                if (AppPreferences.languagePrefs?.getBoolean("is_new_first_user", false)!!) {

                    val adUnit = activity.getString(2131952756)

                    // isLoading is cleared and the loader is replaced unconditionally, so a call
                    // made during a pending load starts a second request.
                    if (InterstitialAdState.isLoading) {
                        InterstitialAdState.isLoading = false
                    }

                    val loader = InterstitialAdLoader(activity)
                    loader.setAdLoadListener(InterstitialLoadListener(12))
                    InterstitialAdState.loader = loader
                    val configuration = AdRequestConfiguration.Builder(adUnit).build()
                    InterstitialAdState.loader?.loadAd(configuration)


                } else {

                    val adUnit = activity.getString(2131952755)

                    if (InterstitialAdState.isLoading) {
                        InterstitialAdState.isLoading = false
                    }

                    val loader = InterstitialAdLoader(activity)
                    loader.setAdLoadListener(InterstitialLoadListener(12))
                    InterstitialAdState.loader = loader
                    val configuration = AdRequestConfiguration.Builder(adUnit).build()
                    InterstitialAdState.loader?.loadAd(configuration)
                }
            } else {
                if (AppPreferences.languagePrefs?.getBoolean("is_new_first_user", false)!!) {
                    // New first-time users get a splash interstitial, whose unit is chosen by
                    // AdConfig.returningUser.
                    if (!AdConfig.returningUser) {
                        SplashInterstitial.loadSplash(activity, AdConfig.splashInterstitialAdId)
                    } else {
                        SplashInterstitial.loadSplash(activity, AdConfig.newInterReturningSplashAdId)
                    }
                } else {
                    // The cast throws ClassCastException if the application object is not an
                    // ApplicationClass; a null appOpenManager skips the app-open load.
                    val applicationContext = activity.applicationContext as ApplicationClass
                    val appOpenManager = applicationContext.appOpenManager

                    if (appOpenManager != null) {
                        val adUnitId = AdConfig.appOpenAdId
                        // loadFailed is reset here even when none of the conditions below hold and
                        // no load follows.
                        if (appOpenManager.loadFailed) {
                            appOpenManager.loadFailed = false
                        }

                        // A load starts only when no ad is cached, none is loading, the network is
                        // up, adUnitId is non-empty and the user is not premium.
                        if (appOpenManager.appOpenAd == null && !appOpenManager.isLoadingAd) {
                            val context = appOpenManager.application
                            if (ViewUtils.isNetworkAvailable(context) && adUnitId.isNotEmpty()) {
                                if (!AppPreferences.languagePrefs?.getBoolean("premium_user", false)!!) {

                                    appOpenManager.loadCallback = AppOpenLoadCallback(appOpenManager)
                                    // isLoadingAd is set before AppOpenAd.load so repeated invokes
                                    // fail the check above; loadCallback!! is safe only because it
                                    // was assigned just before.
                                    appOpenManager.isLoadingAd = true
                                    val request: AdRequest = AdRequest.Builder().build()
                                    AppOpenAd.load(
                                        context.applicationContext,
                                        adUnitId,
                                        request,
                                        appOpenManager.loadCallback!!
                                    )
                                }
                            }
                        }
                    }
                }
            }
            Unit
        }

        // 9 (SplitTunnelFragment)
        9 -> {
            // Reads mainViewModel's value and casts it to ConnectViewModel, then launches
            // SplitTunnelLoader in that view model's viewModelScope on
            // DispatcherHolder.dispatcher.
            val viewModel = (target as SplitTunnelFragment).mainViewModel
            val connectViewModel = viewModel.value as ConnectViewModel
            Coroutines.launch(
                connectViewModel.viewModelScope,
                DispatcherHolder.dispatcher,
                SplitTunnelLoader(connectViewModel, null),
                2
            )
            Unit
        }

        // else -> 10 (ConnectionActivity)
        else -> {
            // Any kind outside 0..9 lands here. It opens this app's page in system app settings
            // through a package: URI and the holder's settingsLauncher, after raising
            // suppressAppOpen.
            val holder = target as ConnectionActivity
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts(
                "package",
                holder.activity.packageName,
                null
            )
            intent.data = uri
            AdConfig.suppressAppOpen = true
            holder.settingsLauncher.launch(intent)
            Unit
        }
    }
}
