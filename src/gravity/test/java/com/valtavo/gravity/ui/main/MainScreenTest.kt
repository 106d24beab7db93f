/*
 * Drives the main screen end to end under Robolectric. A LocalServer on port 8765 serves the
 * server list from a test resource, and taps start and stop the OpenVPNService engine. The main
 * looper is idled by hand so posted work and delayed states arrive. Each test opens the main graph
 * through openMain, taps views by id, then checks the destination, the shown text, the engine's
 * fields and the _gravity preferences. tearDown always stops the engine and the server, even if
 * closing the activity throws.
 */
package com.valtavo.gravity.ui.main

import android.Manifest
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import org.robolectric.shadows.ShadowDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.ActivityMain
import de.blinkt.openvpn.core.OpenVPNService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import server.LocalServer
import java.time.Duration
import testing.goOnline

/** The main screen shows the chosen server from the local list and connects and disconnects through the engine. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The app's preferences file; tests preset keys in it and read what the screens wrote.
     */
    private val prefs = app.getSharedPreferences("${app.packageName}_gravity", Context.MODE_PRIVATE)
    /**
     * Started fresh in setUp and closed in tearDown, once for each test.
     */
    private lateinit var server: LocalServer
    /**
     * Null until openMain builds the activity, so tearDown skips the lifecycle calls when no
     * activity was opened.
     */
    private var controller: ActivityController<ActivityMain>? = null

    @Before
    fun setUp() {
        // Serves the JSON resource on port 8765 before any screen asks for the list; the names,
        // cities and address asserted below come from that file.
        server = LocalServer.fromResource("server/gravity-servers.json", 8765).start()
        // Granted up front so the app finds the notification permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // VPN consent was given before
        ShadowVpnService.setPrepareResult(null)
        // Each test starts online; the offline test later replaces the network capabilities
        // itself.
        goOnline(app)
    }

    @After
    fun tearDown() {
        try {
            // The screens let go of the engine's broadcasts as Android would close them.
            controller?.pause()?.stop()?.destroy()
        } finally {
            // Stopping the engine and closing the server sit in finally, so a failing activity
            // close still frees the port for the next test.
            OpenVPNService.stop()
            server.close()
        }
    }

    /**
     * Runs the main looper's due tasks and moves its clock forward by ms. With 0 it only runs work
     * that is already due, which is needed after each tap.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The main screen, once the server list has come from the local server. */
    private fun openMain(): ActivityMain {
        // SHOW_PRIVACY false, SESSION_ID 1 and a current LAST_SESSION_TIME present a returning
        // user inside a session, so the launch can go on to the main graph.
        prefs.edit().putBoolean("SHOW_PRIVACY", false).putInt("SESSION_ID", 1)
            .putLong("LAST_SESSION_TIME", System.currentTimeMillis()).apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ActivityMain::class.java)
        val activity = Robolectric.buildActivity(ActivityMain::class.java, intent).setup().also { controller = it }.get()
        idle()
        // The launch does not land on the main screen by itself, so the test navigates into the
        // main graph.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.headMain_nav_graph_main)
        idle()
        // The list arrives asynchronously, so the loop sleeps 20 ms and idles until the location
        // fills in. It gives up after ten seconds and leaves the asserts to report an empty field.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.text(R.id.server_location).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        return activity
    }

    private fun ActivityMain.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Null when no destination is set, so an assert then compares the expected id with null.
     */
    private fun ActivityMain.destination() = Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id

    @Test
    fun mainShowsTheFastestServerFromTheList() {
        val activity = openMain()
        assertEquals(R.id.fragmentMain, activity.destination())
        // The main screen shows the group as server_name and its country as server_location.
        assertEquals("Germany", activity.text(R.id.server_location))
        assertEquals("Fastest Server", activity.text(R.id.server_name))
        assertEquals("Tap to Connect", activity.text(R.id.status_text))
    }

    @Test
    fun connectingOpensTheConnectedScreenAndDisconnectingReturns() {
        val activity = openMain()
        // status_text also acts as the connect control.
        activity.findViewById<View>(R.id.status_text).performClick()
        assertEquals("Connecting", activity.text(R.id.status_text))
        assertTrue(OpenVPNService.N)
        // The engine gets the city, Frankfurt, as its profile name, not the group name shown on
        // the main screen.
        assertEquals("Frankfurt", OpenVPNService.profileName)
        // REPORT_SERVER holds the chosen server as JSON, so the city appears inside the string.
        assertTrue(prefs.getString("REPORT_SERVER", "")!!.contains("Frankfurt"))
        // 1,800,000 ms is 30 minutes, the starting session length stored on connect.
        assertEquals(1_800_000L, prefs.getLong("DURATION_START", 0L))

        // Moves the clock by the engine's connect delay, so the CONNECTED state is reported and
        // the screen switches.
        idle(OpenVPNService.CONNECT_DELAY_MS)
        assertEquals("CONNECTED", OpenVPNService.state)
        assertEquals(R.id.fragmentConnected, activity.destination())
        // The connected screen shows the city in server_text and the group in location_text.
        assertEquals("Frankfurt", activity.text(R.id.server_text))
        assertEquals("Fastest Server", activity.text(R.id.location_text))
        // Two more seconds let the per-second traffic updates fill the rate text.
        idle(2000)
        assertTrue(activity.text(R.id.rate_text).endsWith("bit/s"))

        // Disconnecting stops the engine and returns to main with the tap prompt back.
        activity.findViewById<View>(R.id.disconnect_button).performClick()
        idle()
        assertEquals("DISCONNECTED", OpenVPNService.state)
        assertFalse(OpenVPNService.N)
        assertEquals(R.id.fragmentMain, activity.destination())
        assertEquals("Tap to Connect", activity.text(R.id.status_text))
    }

    @Test
    fun theMenuSettingsAndTheConnectedScreensPremiumServersAndSettingsButtonsOpenTheirScreens() {
        val activity = openMain()
        activity.findViewById<View>(R.id.menu_button).performClick()
        idle()
        assertEquals(R.id.fragmentDrawer, activity.destination())
        // Back from the drawer returns to main before the settings round trip starts there.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.settingsOpenTheLanguagesAndBackReturnsTo(R.id.fragmentMain)

        // After connecting, the same settings round trip must return to the connected screen
        // instead.
        activity.findViewById<View>(R.id.status_text).performClick()
        idle(OpenVPNService.CONNECT_DELAY_MS)
        activity.settingsOpenTheLanguagesAndBackReturnsTo(R.id.fragmentConnected)
        activity.findViewById<View>(R.id.premium_button).performClick()
        idle()
        assertEquals(R.id.fragmentPremiumConnected, activity.destination())
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        activity.findViewById<View>(R.id.servers_button).performClick()
        idle()
        assertEquals(R.id.fragmentServers, activity.destination())
    }

    /**
     * Opens settings from the current screen, which must contain a settings_button, then expects
     * the language screen's back icon to return to screen.
     */
    private fun ActivityMain.settingsOpenTheLanguagesAndBackReturnsTo(screen: Int) {
        findViewById<View>(R.id.settings_button).performClick()
        idle()
        assertEquals(R.id.fragmentLanguages, destination())
        // not the first run: the screen's back icon shows, and with no new pick it goes back up
        findViewById<View>(R.id.img_language_back).performClick()
        idle()
        assertEquals(screen, destination())
    }

    @Test
    fun aWatchedVideoAddsExtraTime() {
        val activity = openMain()
        activity.findViewById<View>(R.id.status_text).performClick()
        idle(OpenVPNService.CONNECT_DELAY_MS)
        // Installs a RewardedAd whose show calls the reward listener at once, so the reward path
        // runs with no ad fetched from the network.
        ads.AdState.rewardedAd = object : RewardedAd() {
            override var fullScreenContentCallback: FullScreenContentCallback? = null
            override fun show(activity: Activity, onReward: OnUserEarnedRewardListener) = onReward.onUserEarnedReward(Unit)
        }
        activity.findViewById<View>(R.id.reward_button).performClick()
        idle()
        // btn_watch is found in the most recently shown dialog, the one the reward button opened.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_watch).performClick()
        idle()
        // The reward adds 30 minutes: 1,800,000 + 30 × 60,000 = 3,600,000 ms.
        assertEquals(1_800_000L + 30 * 60_000L, prefs.getLong("DURATION_START", 0L))
        // The ad is cleared after it is used, so it cannot be shown twice.
        assertEquals(null, ads.AdState.rewardedAd)
    }

    @Test
    fun aServerWithoutARemoteTimesOut() {
        val activity = openMain()
        // Keeps the selected server but gives it a profile with no remote line, under the city
        // name Berlin.
        utils.AppUtils.selectServer(utils.AppUtils.getSelectedServer()!!.copy(cityName = "Berlin",
            serverContent = "client\ndev tun\n"))
        activity.findViewById<View>(R.id.status_text).performClick()
        idle(OpenVPNService.CONNECT_DELAY_MS)
        // With nothing to reach, the engine reports TIMEOUT after the connect delay, and the main
        // screen returns to the tap prompt.
        assertEquals("TIMEOUT", OpenVPNService.state)
        assertFalse(OpenVPNService.N)
        assertEquals("Tap to Connect", activity.text(R.id.status_text))
    }

    /**
     * A RecyclerView lays out no rows until it is measured, so a fixed 480 × 2000 px space is used
     * and every row of the test list gets a child view.
     */
    private fun ActivityMain.rows(id: Int): RecyclerView = findViewById<RecyclerView>(id).apply {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 2000)
    }

    /**
     * Rows with a row_name child give that text; any other row is cast to TextView and read
     * directly.
     */
    private fun RecyclerView.texts() = (0 until childCount).map { position ->
        val row = getChildAt(position)
        row.findViewById<TextView>(R.id.row_name)?.text?.toString() ?: (row as TextView).text.toString()
    }

    @Test
    fun theServerListOffersTheFastestGroupThenEachServerAndAPickShowsOnMain() {
        val activity = openMain()
        activity.findViewById<View>(R.id.server_card).performClick()
        idle()
        assertEquals(R.id.fragmentServers, activity.destination())
        val list = activity.rows(R.id.recycler_view)
        // The fastest group comes first, followed by each server in list order.
        assertEquals(listOf("Fastest Server", "Frankfurt", "Berlin", "New York", "Tokyo"), list.texts())

        // Index 4 is Tokyo in the list above.
        list.getChildAt(4).performClick()
        idle()
        assertEquals(R.id.fragmentMain, activity.destination())
        assertEquals("Tokyo", activity.text(R.id.server_name))
        assertEquals("Japan", activity.text(R.id.server_location))
    }

    @Test
    fun aFreeUserPickingAPremiumServerGetsThePremiumSheetInsteadOfAConnection() {
        val activity = openMain()
        activity.findViewById<View>(R.id.server_card).performClick()
        idle()
        // Index 3 is New York. The pick itself goes through; the premium sheet appears only on the
        // connect tap that follows.
        activity.rows(R.id.recycler_view).getChildAt(3).performClick()
        idle()
        activity.findViewById<View>(R.id.status_text).performClick()
        idle()
        // A free user gets a BottomSheetDialog, and the engine is not started.
        assertTrue(ShadowDialog.getLatestDialog() is BottomSheetDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(OpenVPNService.N)
        assertEquals("Tap to Connect", activity.text(R.id.status_text))
    }

    @Test
    fun searchGroupsTheServersAndFiltersThemByText() {
        val activity = openMain()
        // Search is opened directly by its id; its adapter is set asynchronously, so the loop
        // waits for it.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.fragmentSearch)
        idle()
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.findViewById<RecyclerView>(R.id.rv_search).adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        // Each country comes as a header, followed by its cities.
        assertEquals(listOf("Germany", "Frankfurt", "Berlin", "Japan", "Tokyo", "United States", "New York"),
            activity.rows(R.id.rv_search).texts())

        // tok matches Tokyo despite the capital T, and its country header stays with it.
        activity.findViewById<EditText>(R.id.edt_search).setText("tok")
        idle()
        assertEquals(listOf("Japan", "Tokyo"), activity.rows(R.id.rv_search).texts())

        // With no match, the empty-state text becomes visible.
        activity.findViewById<EditText>(R.id.edt_search).setText("nowhere")
        idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_no_data).visibility)
        assertEquals("No servers match your search.", activity.text(R.id.tv_no_data))
    }

    @Test
    fun theReportShowsTheLastSession() {
        val activity = openMain()
        activity.findViewById<View>(R.id.status_text).performClick()
        idle(OpenVPNService.CONNECT_DELAY_MS)
        // Three seconds connected, so the report's time should fall between one and nine seconds.
        idle(3000)
        activity.findViewById<View>(R.id.disconnect_button).performClick()
        idle()
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.fragmentReport)
        idle()
        // The pattern allows 00:00:01 to 00:00:09, which leaves slack for timing.
        assertTrue(activity.text(R.id.time_personal_connect), activity.text(R.id.time_personal_connect).matches(Regex("00:00:0[1-9]")))
        assertEquals("Fastest Server", activity.text(R.id.country_name))
        assertEquals("Frankfurt", activity.text(R.id.city_name))
        assertEquals("198.51.100.11", activity.text(R.id.server_ip))
        assertTrue(activity.text(R.id.dwnldtr), activity.text(R.id.dwnldtr).endsWith("B"))
        // After the disconnect the stored DOWNLOAD text is 0, even though the report itself shows
        // a byte value.
        assertEquals("0", prefs.getString("DOWNLOAD", null))
        // The default true would fail this check, so the key must have been stored as false once
        // the report opened.
        assertFalse(prefs.getBoolean("SHOW_REPORT", true))
    }

    @Test
    fun theSpeedTestShowsASpeedMeasuredAgainstTheLocalServer() {
        val activity = openMain()
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.fragmentSpeed)
        idle()
        // The button already reads Test again when the screen opens.
        assertEquals("Test again", activity.text(R.id.txt_speed_check))
        val deadline = System.currentTimeMillis() + 10_000
        // 0.00 MBPS is the text before any result; the loop waits until it changes or ten seconds
        // pass.
        while (activity.text(R.id.tv_network_speed) == "0.00 MBPS" && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            idle()
        }
        val speed = activity.text(R.id.tv_network_speed)
        // Requires two decimals and a non-zero value, for example 12.34 MBPS.
        assertTrue(speed, Regex("\\d+\\.\\d\\d MBPS").matches(speed) && speed != "0.00 MBPS")
    }

    @Test
    fun offlineTheTapShowsTheNoInternetDialogAndDoesNotConnect() {
        val activity = openMain()
        val manager = app.getSystemService(ConnectivityManager::class.java)
        // An empty capability set removes INTERNET from the active network, so the capability
        // check reads the device as offline.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        activity.findViewById<View>(R.id.status_text).performClick()
        idle()
        // The no-internet dialog is an appcompat AlertDialog, whose message sits in
        // android.R.id.message.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("No internet connection", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertFalse(OpenVPNService.N)
        assertEquals("Tap to Connect", activity.text(R.id.status_text))
    }
}
