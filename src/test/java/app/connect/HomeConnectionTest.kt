/*
 * Starts VPNActivity into home with Robolectric, with a chosen server stored in preferences and a
 * LocalServer running. The tests then drive the connect button, the offline retry dialog and the
 * back button, and read the engine state from c_2.state and OpenVPNService. Setup makes VPN
 * preparation need no consent and pauses frames, so looper time moves only when the test moves it.
 * The helper pass sleeps in real time and advances the looper clock. The helper settle lets work
 * run without moving the clock and fails if its condition never holds. Teardown stops the engine,
 * takes the activity down, drains the looper and closes the server.
 */
package app.connect

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import app.runnable.AppPreferences
import app.server.ServerModel
import com.google.gson.Gson
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.c_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import server.LocalServer
import java.time.Duration
import testing.goOnline

/** Home: the connect button brings the tunnel up and takes it down, offline it offers a retry; back exits. */
@RunWith(RobolectricTestRunner::class)
class HomeConnectionTest {
    private val context = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<VPNActivity>? = null
    private var server: LocalServer? = null

    @Before
    fun device() {
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A null prepare result means VpnService.prepare reports the app as already prepared, so
        // connecting goes on without the system consent screen.
        ShadowVpnService.setPrepareResult(null)
        // Frames wait for the test (the connecting animation would otherwise move the clock on each idle).
        ShadowChoreographer.setPaused(true)
        server = LocalServer.fromResource("server/local-server.json").start()
    }

    @After
    fun close() {
        // The engine is stopped before the activity goes, so a tunnel started by one test does not
        // carry over to the next.
        OpenVPNService.stop()
        controller?.pause()?.stop()?.destroy()
        // Runs whatever the teardown of the activity posted to the main looper before the server
        // closes.
        shadowOf(Looper.getMainLooper()).idle()
        server?.close()
    }

    private fun online() {
        goOnline(context)
    }

    /** Home, started from main, with a picked server whose profile names its address. */
    private fun home(vararg prefs: Pair<String, Any>): VPNActivity {
        // Must run before prefs!! below, which would otherwise be null.
        AppPreferences.init(context)
        // Its serverContent holds a remote line with the address, and the home screen shows its
        // city and country.
        val picked = ServerModel(serverId = 101, countryName = "Germany", cityName = "Frankfurt", serverContent = "client\nremote 198.51.100.11 1194")
        val editor = AppPreferences.prefs!!.edit().putString("SELECTED_SERVER_UP", Gson().toJson(picked)).putBoolean("isAppVerified", true)
        // Boolean values are stored as booleans; any other value must be a Set, whose elements are
        // stored as strings, and any other type fails the cast.
        prefs.forEach { (key, value) -> if (value is Boolean) editor.putBoolean(key, value) else editor.putStringSet(key, (value as Set<*>).map { "$it" }.toSet()) }
        // commit writes at once, so the values are in place before the activity is built.
        editor.commit()
        // The intent carries SHOULD_START_FROM_MAIN set to true.
        controller = Robolectric.buildActivity(VPNActivity::class.java, Intent(context, VPNActivity::class.java).putExtra("SHOULD_START_FROM_MAIN", true)).setup()
        // Moves the looper clock on three seconds, so delayed startup work has run before the test
        // touches the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return controller!!.get()
    }

    /** Real time passes with the device's: the taps' work runs on the IO dispatcher. */
    private fun pass(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Lets the IO work and the main looper run (without moving the clock) until [done]. */
    private fun settle(done: () -> Boolean) {
        // Up to 50 checks about 50 ms apart, roughly 2.5 seconds in all; the assertion after the
        // loop fails the test if done never held.
        repeat(50) {
            if (done()) return
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(done())
    }

    private fun destination(activity: VPNActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination!!.id

    private fun status(activity: VPNActivity) = activity.findViewById<TextView>(R.id.tvConnectionStatus).text.toString()

    @Test
    fun connectThenDisconnectFromHome() {
        online()
        val activity = home("disabled_app" to setOf("com.example.bank"))
        // The text is built as "city, country" from the stored server.
        assertEquals("Frankfurt, Germany", activity.findViewById<TextView>(R.id.tvCountryDetails).text.toString())

        activity.findViewById<View>(R.id.lottieAnimation).performClick()
        settle { c_2.state == "CONNECTING" }
        assertEquals(activity.getString(R.string.connecting), status(activity))
        // The package stored under "disabled_app" reaches the engine as a disallowed app.
        assertEquals(setOf("com.example.bank"), OpenVPNService.disallowedApps)

        // Connected, home gives way to the success screen at once; the second tap (a second later) meets the tunnel being brought up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        activity.findViewById<View>(R.id.lottieAnimation).performClick()
        settle { c_2.state == "DISCONNECTED" }
        // Two more seconds of looper time show that the state stays DISCONNECTED rather than
        // coming back up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("DISCONNECTED", c_2.state)
        assertEquals(activity.getString(R.string.disconnected), status(activity))
        // Disconnecting leaves the app on the home destination.
        assertEquals(R.id.home, destination(activity))
    }

    @Test
    fun connectedSessionTimeReachesTheScreensState() {
        online()
        val activity = home()

        activity.findViewById<View>(R.id.lottieAnimation).performClick()
        // Connected, the success screen reconnects once (as its code does); the new session then counts.
        pass(7000)

        // This is read after about seven seconds of both real and looper time.
        assertEquals("CONNECTED", c_2.state)
        // The free session's countdown text (c_2.time) comes with the engine's stats as their "timer".
        val viewModel = ViewModelProvider(activity)[ConnectViewModel::class.java]
        // The pattern accepts 00:29:50 to 00:29:59, a countdown that has run a few seconds.
        assertTrue(viewModel.timeFlow.value.connectionTime.matches(Regex("00:29:5\\d")))
    }

    @Test
    fun offlineConnectOffersARetryThatConnectsOnceOnline() {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        // With no active network info, the device reads as offline.
        shadowOf(manager).setActiveNetworkInfo(null)
        val activity = home()

        activity.findViewById<View>(R.id.lottieAnimation).performClick()
        // Half a second for the retry dialog to appear; the engine must not have started.
        pass(500)
        val retry = ShadowDialog.getLatestDialog()
        assertTrue(retry.isShowing)
        assertEquals("DISCONNECTED", c_2.state)

        // A connected Wi-Fi network is installed before the tap, so the retry finds the device
        // online.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED))
        retry.findViewById<View>(R.id.btnPositive).performClick()
        settle { c_2.state == "CONNECTING" }
    }

    @Test
    fun aSecondBackWithinTwoSecondsExits() {
        // With rating_dialog_show true, the first back press shows a toast instead of the rating
        // dialog.
        val activity = home("rating_dialog_show" to true)

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.thanks_for_rating), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // No clock time passes between the two presses, so the second press is well inside the
        // window and finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstBackBeforeRatingAsksForARating() {
        // With rating_dialog_show false, the first back press opens a dialog with a rating bar and
        // does not finish the activity.
        val activity = home("rating_dialog_show" to false)

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.ratingBar))
        assertFalse(activity.isFinishing)
    }
}
