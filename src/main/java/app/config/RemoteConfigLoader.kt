/*
 * Fills the shared AdConfig ad-unit slots, first from bundled string resources and then from a
 * JSON value in Firebase Remote Config. It also stores in shared preferences whether the premium
 * screen shows and its priority. fetchConfig calls applyDefaultAdIds before any network work, so a
 * failed fetch or an empty value leaves the bundled ids in place, and any failure stores
 * SHOW_PREMIUM_SCREEN as false. The companion start runs this and then the connection-button
 * experiment fetch on one Remote Config instance.
 */
package app.config

import android.content.Context
import app.domain.ConfigLoader
import app.runnable.AppPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.firebase_remote_config_dto.AdIds
import app.config.AdConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import app.prefs.SharedPrefsHelper

class RemoteConfigLoader(
    private val context: Context,
    private val remoteConfig: FirebaseRemoteConfig,
) : ConfigLoader {
    /**
     * Runs as two guarded stages, fetch-and-activate and then parse-and-apply; each catch writes
     * SHOW_PREMIUM_SCREEN false, and the first one returns so nothing is parsed after a failed
     * fetch.
     */
    override suspend fun fetchConfig() {
        try {
            // Start from the bundled ad ids; remote values replace them once fetched
            applyDefaultAdIds()
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings {
                // 86400 seconds is one day, so within a day of a successful fetch the SDK may
                // serve cached values instead of contacting the server.
                minimumFetchIntervalInSeconds = 86400
            })
            val task = remoteConfig.fetchAndActivate()
            // await suspends until the task finishes and throws if it failed, which sends control
            // to the catch below.
            task.await()
        } catch (e: Exception) {
            SharedPrefsHelper.putBoolean(
                AppPreferences.sharedPreferences,
                "SHOW_PREMIUM_SCREEN",
                false
            )
            return
        }

        try {
            val jsonStr =
                remoteConfig.getString("ad_release_configuration_25_1_2_5")
            val adIds = Gson().fromJson(jsonStr, AdIds::class.java)
            // This check returns before any field of adIds is read, so an empty value keeps the
            // bundled ids and leaves both premium preferences untouched.
            if (jsonStr.isEmpty()) return

            // Each slot takes the remote adId only when its entry exists, has show true and has a
            // non-empty adId; otherwise the slot becomes an empty string, not the bundled id.
            // Example: homeNative with show false and adId "x" gives "".
            AdConfig.appOpenAdId =
                adIds.appOpen?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() } ?: ""
            AdConfig.splashInterstitialAdId =
                adIds.splashInterstitial?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() } ?: ""
            AdConfig.connectionInterstitialAdId = adIds.connectionInterstitial?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() }?: ""
            AdConfig.homeNativeAdId = adIds.homeNative?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() }
                    ?: ""
            AdConfig.langNativeAdId = adIds.langNative?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() }
                ?: ""
            AdConfig.serverBannerAdId = adIds.serverBanner?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() }
                    ?: ""
            AdConfig.exitNativeAdId = adIds.exitNative?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() }
                ?: ""
            AdConfig.rewardedAdId = adIds.rewardedAd?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() } ?: ""
            AdConfig.disconnectInterstitialAdId =
                adIds.disconnectInterstitial?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() }
                    ?: ""
            AdConfig.successfulConnectionNativeAdId =
                adIds.successfulConnectionNative?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() }
                    ?: ""
            AdConfig.newInterReturningSplashAdId = adIds.newInterReturningSplashAdId?.takeIf { it.show }?.adId?.takeIf { it.isNotEmpty() } ?: ""
            // A missing premium entry counts as show true with priority 0.
            val show = adIds.premium?.show ?: true
            val editor = AppPreferences.sharedPreferences!!.edit() // Initialize editor
            editor.putBoolean(
                "SHOW_PREMIUM_SCREEN",
                show
            )
            editor.apply()
            val priority = adIds.premium?.priority ?: 0
            val priorityEditor = AppPreferences.sharedPreferences!!.edit()
            priorityEditor.putInt(
                "PREMIUM_SCREEN_PRIORITY",
                priority
            )
            priorityEditor.apply()
        } catch (e: Exception) {
            SharedPrefsHelper.putBoolean(
                AppPreferences.sharedPreferences,
                "SHOW_PREMIUM_SCREEN",
                false
            )

        }
    }

    /**
     * languageInterstitial is set only here, and the splash, returning-splash and language
     * interstitial slots all read the same Interstitial resource.
     */
    fun applyDefaultAdIds() {
        AdConfig.appOpenAdId = context.getString(R.string.app_open_ad_id)
        AdConfig.splashInterstitialAdId = context.getString(R.string.Interstitial)
        AdConfig.connectionInterstitialAdId = context.getString(R.string.connection_interstitial_ad_id)
        AdConfig.langNativeAdId = context.getString(R.string.native_add_id)
        AdConfig.serverBannerAdId = context.getString(R.string.server_banner_ad_id)
        AdConfig.exitNativeAdId = context.getString(R.string.exit_native_ad_id)
        AdConfig.rewardedAdId = context.getString(R.string.Rewarded)
        AdConfig.disconnectInterstitialAdId = context.getString(R.string.disconnect_screen_ad_id)
        AdConfig.successfulConnectionNativeAdId =
            context.getString(R.string.successful_connection_native_ad_id)
        AdConfig.homeNativeAdId = context.getString(R.string.modern_medium_native_dynamic)
        AdConfig.newInterReturningSplashAdId = context.getString(R.string.Interstitial)
        AdConfig.languageInterstitial = context.getString(R.string.Interstitial)

    }

    companion object {
        /** Run at app start: the ad configuration, then the connection-button experiment. */
        fun start(context: Context, scope: CoroutineScope) = scope.launch {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            RemoteConfigLoader(context, remoteConfig).fetchConfig()
            // fetchConfig catches Exception itself, so this experiment fetch runs after the ad
            // fetch whether or not that fetch succeeded.
            RemoteConfigRepository(context, remoteConfig).fetchConnectionExpConfig()
        }
    }
}
