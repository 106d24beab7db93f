/*
 * Starts VPNActivity under Robolectric with different intents and checks the session counters in
 * AppPreferences and where navigation lands. The tests also cover the relaunch after a long pause,
 * the splash's agree path, a connect against a local server, taps on home and the connection
 * report. start() points any intent at VPNActivity, runs the full lifecycle and drains the main
 * looper, while close() tears the activity down after each test. Some tests let real time pass
 * beside looper time, because the pause timing and the connect do not follow the looper's clock.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.navigation.Navigation
import app.runnable.AppPreferences
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService
import server.LocalServer
import app.server.ServerModel
import com.google.gson.Gson
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.c_2
import java.time.Duration
import testing.goOnline

/** The VPN app's start and its splash, through VPNActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner::class)
class VPNActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Kept so close() and the pause-timing test can drive the lifecycle by hand.
     */
    private var controller: ActivityController<VPNActivity>? = null

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * setClass fixes the component, so tests only build the action, category and extras they need.
     */
    private fun start(intent: Intent): VPNActivity {
        controller = Robolectric.buildActivity(VPNActivity::class.java, intent.setClass(context, VPNActivity::class.java)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    /**
     * The !! fails the test if the nav graph has no current destination yet.
     */
    private fun destination(activity: VPNActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination!!.id

    private fun online() {
        goOnline(context)
    }

    @Test
    fun launcherStartCountsARatingSessionAndOpensTheSplash() {
        val activity = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

        // A launcher start adds one to rating_sessions, which reads 0 in the fresh preferences of
        // each test.
        assertEquals(1, AppPreferences.prefs!!.getInt("rating_sessions", 0))
        assertEquals(R.id.splash, destination(activity))
    }

    @Test
    fun notificationStartCountsANotificationSessionAndCancelsItsNotification() {
        val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Posts notification 1211 so the test can see the start cancel it.
        notifications.notify(1211, Notification())

        // This intent has no action; the FROM_NOTIFICATION and PAGE extras mark it as a
        // notification start.
        start(Intent().putExtra("FROM_NOTIFICATION", true).putExtra("PAGE", "graph"))

        assertEquals(1, AppPreferences.prefs!!.getInt("notification_session", 0))
        // A notification start counts in its own counter and leaves rating_sessions untouched.
        assertEquals(0, AppPreferences.prefs!!.getInt("rating_sessions", 0))
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun aFreeUserAwayForMoreThanFiveSecondsIsBroughtBackToANewVPNActivity() {
        val activity = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

        // The manager times the pause by the wall clock: real time passes.
        controller!!.pause()
        // Four seconds stay under the five-second limit, so the resume starts nothing.
        Thread.sleep(4_000)
        controller!!.resume()
        assertNull(shadowOf(activity).nextStartedActivity)

        controller!!.pause()
        // At 5.1 seconds the limit is passed: the resume must start a new VPNActivity with
        // FLAG_ACTIVITY_CLEAR_TASK set and finish this one.
        Thread.sleep(5_100)
        controller!!.resume()
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals(VPNActivity::class.java.name, relaunch.component!!.className)
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun agreeingToThePolicyOnTheSplashLeadsHomeWhenTheTimerEnds() {
        online()
        val activity = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))

        // This test agrees without any preset flags, so the policy flag it checks is stored by the
        // tap itself.
        activity.findViewById<android.view.View>(R.id.agreeButton).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))

        assertTrue(AppPreferences.prefs!!.getBoolean("is_privacy_policy_shown", false))
        assertEquals(R.id.home, destination(activity))
    }

    @Test
    fun connectOnHomeBringsTheTunnelUpAndOpensTheSuccessScreen() {
        online()
        // With the notification permission granted and a null prepare result, VpnService.prepare
        // reports that no consent screen is needed, so the tunnel can start without a user step.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null)
        // The server and the VPN service are both stopped in finally, so a failed assertion does
        // not leave them running.
        val server = LocalServer.fromResource("server/local-server.json").start()
        try {
            // The user has picked a server whose profile names its address, after the server list was fetched
            // (which marks the app verified).
            val picked = ServerModel(serverId = 101, countryName = "Germany", cityName = "Frankfurt", serverContent = "client\nremote 198.51.100.11 1194")
            // prefs is written before any activity has started, so it is initialised here first.
            AppPreferences.init(context)
            AppPreferences.prefs!!.edit().putString("SELECTED_SERVER_UP", Gson().toJson(picked))
                .putBoolean("isAppVerified", true).commit()
            // SHOULD_START_FROM_MAIN is expected to open home directly instead of the splash;
            // three seconds of looper time let its start-up finish.
            val activity = start(Intent().putExtra("SHOULD_START_FROM_MAIN", true))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

            activity.findViewById<android.view.View>(R.id.lottieAnimation).performClick()
            // The tap's toggle runs on the IO dispatcher: real time passes with the device's.
            repeat(30) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }

            // Expects the shared state string CONNECTED and the rate-us screen as the destination
            // after connecting.
            assertEquals("CONNECTED", c_2.state)
            assertEquals(R.id.rateUsFragment, destination(activity))
        } finally {
            OpenVPNService.stop()
            server.close()
        }
    }

    @Test
    fun homeTapsOpenTheServerListAndTheSettings() {
        val activity = start(Intent().putExtra("SHOULD_START_FROM_MAIN", true))

        activity.findViewById<android.view.View>(R.id.locationButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.serversFragment, destination(activity))

        // Back returns from the server list to home, so the menu view is on screen again for the
        // next tap.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(R.id.menu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settingsFragment, destination(activity))
    }

    @Test
    fun connectionReportShowsTheSessionTimeAndServer() {
        AppPreferences.init(context)
        // Only countryName is set; every other field keeps the model's default.
        AppPreferences.prefs!!.edit().putString("SELECTED_SERVER_UP", Gson().toJson(ServerModel(countryName = "Germany"))).commit()
        val activity = start(Intent().putExtra("SHOULD_START_FROM_MAIN", true))

        // Navigates straight to the report, skipping any connect.
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).navigate(R.id.connectionReportFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals("Germany", activity.findViewById<android.widget.TextView>(R.id.report_server).text.toString())
        // With no connected session the time reads all zeros in the spaced format.
        assertEquals("00 : 00 : 00", activity.findViewById<android.widget.TextView>(R.id.report_time).text.toString())
    }
}
