package app.config

import app.analytics.AnalyticsLogger
import app.runnable.AppPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** What remote config serves reaches AdConfig, the premium-screen switch and the connection experiment. */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigLoaderTest {

    @Test
    fun remoteValuesReachAdConfigAndThePremiumSwitch() {
        val app = RuntimeEnvironment.getApplication()
        // As at app start with no remote values: the bundled ids stay
        runBlocking { RemoteConfigLoader.start(app, this).join() }
        assertEquals(app.getString(com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.string.Rewarded), AdConfig.rewardedAdId)

        val adRelease = JSONObject()
            .put("app_open", JSONObject().put("show", true).put("ad_id", "remote-app-open"))
            .put("splash_interstitial", JSONObject().put("show", false).put("ad_id", "hidden-splash"))
            .put("show_premium", JSONObject().put("show", true).put("priority", 2))
        val experiment = JSONObject()
            .put("Connection_int", JSONObject().put("show", true).put("priority", 3))
            .put("Connection_rewarded_int", JSONObject().put("show", false).put("priority", 0))
        val values = File.createTempFile("remote-config", ".json")
        values.writeText(
            JSONObject()
                .put("ad_release_configuration_25_1_2_5", adRelease.toString())
                .put("Connection_button_exp_99_1_8_9_release", experiment.toString())
                .toString()
        )
        System.setProperty(FirebaseRemoteConfig.VALUES_FILE_SETTING, values.path)
        try {
            runBlocking { RemoteConfigLoader.start(app, this).join() }

            assertEquals("remote-app-open", AdConfig.appOpenAdId)
            // show=false empties the slot, replacing the bundled id
            assertEquals("", AdConfig.splashInterstitialAdId)
            // a slot the remote value leaves out keeps nothing either (its entry has no ad id)
            assertEquals("", AdConfig.rewardedAdId)
            assertTrue(AnalyticsLogger.showPremium)
            assertEquals(2, AppPreferences.prefs!!.getInt("PREMIUM_SCREEN_PRIORITY", 0))
            assertEquals(3, AdConfig.connectionPriority)
        } finally {
            System.clearProperty(FirebaseRemoteConfig.VALUES_FILE_SETTING)
        }
    }
}
