/*
 * Fetches and activates Firebase Remote Config, then parses experiment JSON stored under fixed
 * keys with Gson. fetchConnectionExpConfig writes the chosen priority into
 * AdConfig.connectionPriority. A failed fetch returns early, and parse errors are caught and
 * dropped.
 */
package app.config

import android.content.Context
import app.config.AdConfig
import app.repository.ConfigSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.firebase_remote_config_dto.ExpInterstitialResponse
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.firebase_remote_config_dto.ExpResponse
import kotlinx.coroutines.tasks.await

class RemoteConfigRepository(
    context: Context,
    private val remoteConfig: FirebaseRemoteConfig
) : ConfigSource {

    override suspend fun fetchExpInterstitialConfig() {
        try {
            // Cached values are reused for up to 43200 seconds (12 hours) before a new fetch goes
            // to the network.
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings { setMinimumFetchIntervalInSeconds(43200L) })
            remoteConfig.fetchAndActivate().await()
        } catch (e: Exception) {
            return
        }
        try {
            val json = remoteConfig.getString("extra_time_exp_100_1_9_0_release")
            val config = Gson().fromJson(json, ExpInterstitialResponse::class.java)
            // Gson returns null for empty input, so this return keeps the field accesses below
            // from throwing.
            if (json.isEmpty()) return
            // The priorities are read but not applied
            if (config.randomTimeInterstitial.show) {
                config.randomTimeInterstitial.priority
            }
            if (config.randomTimeInterstitialRewarded.show) {
                config.randomTimeInterstitialRewarded.priority
            }
        } catch (e: Exception) {
        }
    }

    suspend fun fetchConnectionExpConfig() {
        try {
            // Each method applies its own fetch settings, so either can run first or alone.
            remoteConfig.setConfigSettingsAsync(remoteConfigSettings { setMinimumFetchIntervalInSeconds(43200L) })
            remoteConfig.fetchAndActivate().await()
        } catch (e: Exception) {
            return
        }
        try {
            val json = remoteConfig.getString("Connection_button_exp_99_1_8_9_release")
            val config = Gson().fromJson(json, ExpResponse::class.java)
            if (json.isEmpty()) return
            if (config.connectionInter.show) {
                // If both flags are set, the rewarded priority assigned next overwrites this one;
                // a null priority becomes 0.
                AdConfig.connectionPriority = config.connectionInter.priority ?: 0
            }
            if (config.connectionRewardedInter.show) {
                AdConfig.connectionPriority = config.connectionRewardedInter.priority ?: 0
            }
        } catch (e: Exception) {
        }
    }
}
