/*
 * Drives VPNActivity end to end under Robolectric: a connection made through home's connect tap
 * against a LocalServer, the success screen, the disconnect dialog, the session report and its
 * rating card. Tests open the activity through start, so close tears down the controller, stops
 * the engine and the server, and drains the looper, keeping process-wide state out of the next
 * test. The engine and the IO work run on real threads, so pass interleaves real sleeps with
 * advancing the paused main looper. Rating behaviour is steered by writing RATING_DAY_COUNT into
 * the preferences before the activity starts.
 */
package app.connection.success

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.Navigation
import app.connect.ActionSupplier
import app.runnable.AppPreferences
import app.server.ServerModel
import com.google.gson.Gson
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.ScaleRatingBar
import de.blinkt.openvpn.core.OpenVPNService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowVpnService
import server.LocalServer
import java.time.Duration
import testing.goOnline

/** The success screen after connecting, the report after a session and the rating it asks for. */
@RunWith(RobolectricTestRunner::class)
class SuccessScreenTest {
    private val context = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<VPNActivity>? = null
    private var server: LocalServer? = null

    @After
    fun close() {
        // The ?. chain skips activity teardown for tests that never build one, such as the
        // rating-day and reward checks.
        controller?.pause()?.stop()?.destroy()
        OpenVPNService.stop()
        server?.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * AppPreferences.init runs on every call, so prefs can be read or written before any activity
     * exists; the !! fails at once if prefs is still null.
     */
    private fun prefs() = AppPreferences.also { it.init(context) }.prefs!!

    private fun start(): VPNActivity {
        controller = Robolectric.buildActivity(VPNActivity::class.java, Intent(context, VPNActivity::class.java).putExtra("SHOULD_START_FROM_MAIN", true)).setup()
        // Three seconds of looper time let startup work posted to the main thread run before the
        // test touches any view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return controller!!.get()
    }

    private fun nav(activity: VPNActivity) = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main)

    // The engine and the IO work run in real time.
    private fun pass(tenths: Int) = repeat(tenths) {
        // Each tenth sleeps 100 ms of wall time and then advances the looper clock by the same 100
        // ms, so pass(30) gives about three seconds of both.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Online, consent given, the local server up and a picked server: home's connect tap brings the tunnel up. */
    private fun connect(): VPNActivity {
        goOnline(context)
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A null prepare result makes VpnService.prepare report consent as already given, so no
        // consent screen is launched.
        ShadowVpnService.setPrepareResult(null)
        server = LocalServer.fromResource("server/local-server.json").start()
        val picked = ServerModel(serverId = 101, countryName = "Germany", cityName = "Frankfurt", ipaddress = "198.51.100.11", serverContent = "client\nremote 198.51.100.11 1194")
        // commit writes synchronously, so the picked server and the isAppVerified flag are stored
        // before start builds the activity.
        prefs().edit().putString("SELECTED_SERVER_UP", Gson().toJson(picked)).putBoolean("isAppVerified", true).commit()
        val activity = start()
        activity.findViewById<View>(R.id.lottieAnimation).performClick()
        pass(30)
        return activity
    }

    private fun tapStar(bar: ScaleRatingBar, star: Int) {
        // star is 1-based: star 5 is the child at index 4.
        val child = bar.getChildAt(star - 1)
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Touches the horizontal centre of that star at the bar's vertical middle. Down and up
            // share one timestamp, so the bar sees an instant tap.
            val event = MotionEvent.obtain(time, time, action, (child.left + child.right) / 2f, bar.height / 2f, 0)
            bar.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    private fun laidOut(bar: ScaleRatingBar): ScaleRatingBar {
        // Without measure and layout, every child keeps zero bounds and tapStar's x coordinate
        // would be 0. The bar is given an exact width of 1080 px and an unbounded height.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        bar.layout(0, 0, bar.measuredWidth, bar.measuredHeight)
        return bar
    }

    /** The report on a day its rating card asks ((day - 3) % 3 == 0), with the card's stars. */
    private fun reportRatingBar(activity: VPNActivity): ScaleRatingBar {
        nav(activity).navigate(R.id.connectionReportFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Takes the container's first child as the rating card, which holds only on the days the
        // card is shown.
        val card = activity.findViewById<ViewGroup>(R.id.report_action_container).getChildAt(0)
        return laidOut(card.findViewById(R.id.ratingBar))
    }

    @Test
    fun connectingShowsTheServersAddressOnTheSuccessScreen() {
        val activity = connect()

        // After the connect tap and three seconds, navigation sits on rateUsFragment, and its
        // failed_description view carries the picked server's address.
        assertEquals(R.id.rateUsFragment, nav(activity).currentDestination!!.id)
        assertEquals("198.51.100.11", activity.findViewById<TextView>(R.id.failed_description).text.toString())
    }

    @Test
    fun theDisconnectButtonAsksAndItsOkEndsTheSession() {
        val activity = connect()
        activity.findViewById<View>(R.id.connectAnim).performClick()
        // Two tenths let the disconnect dialog appear before getLatestDialog reads it.
        pass(2)
        val dialog = ShadowDialog.getLatestDialog()

        // A free user's OK shows once the dialog's timer has run.
        pass(30)
        dialog.findViewById<View>(R.id.btnOk).performClick()
        pass(20)

        assertFalse(dialog.isShowing)
        assertFalse(OpenVPNService.N)
    }

    @Test
    fun onARatingDayTheSuccessScreensSheetSendsFiveStarsToTheStore() {
        // Home counts the day it opens on: day 2.
        prefs().edit().putLong("RATING_DAY_COUNT", 1).commit()
        val activity = connect()
        // Read right after connect, so the latest dialog has to be the rating sheet and not any
        // later dialog.
        val sheet = ShadowDialog.getLatestDialog()

        tapStar(laidOut(sheet.findViewById(R.id.ratingBar)), 5)

        // A five-star tap starts an activity whose data is the app's store page, built from the
        // package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + context.packageName, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun anEndedSessionOpensTheReport() {
        val activity = connect()
        // The tunnel goes down while the success screen shows; the user goes back home.
        OpenVPNService.stop()
        pass(10)
        activity.findViewById<View>(R.id.premiumAnim).performClick()
        pass(10)

        // A session that ended while the success screen showed sends the way back to
        // connectionReportFragment.
        assertEquals(R.id.connectionReportFragment, nav(activity).currentDestination!!.id)
    }

    @Test
    fun fiveStarsOnTheReportCardOpenTheStorePage() {
        // Home counts the day it opens on: day 3.
        prefs().edit().putLong("RATING_DAY_COUNT", 2).commit()
        // start alone, without connect: the report is navigated to directly by reportRatingBar.
        val activity = start()

        tapStar(reportRatingBar(activity), 5)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://play.google.com/store/apps/details?id=" + context.packageName, intent.dataString)
        // Five stars also store rating_dialog_show as true in the preferences.
        assertTrue(prefs().getBoolean("rating_dialog_show", false))
    }

    @Test
    fun twoStarsOnTheReportCardGoToFeedback() {
        // Home counts the day it opens on: day 6.
        prefs().edit().putLong("RATING_DAY_COUNT", 5).commit()
        val activity = start()

        tapStar(reportRatingBar(activity), 2)
        // Two stars lead to the problem report instead of the store. The extra idle runs the
        // navigation that the tap posts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.reportProblemDialogFragment, nav(activity).currentDestination!!.id)
    }

    @Test
    fun aFailedConnectionsReportChoiceOpensTheProblemReport() {
        val activity = start()
        // Gets the ConnectFragment shown as home through the nav host's primary navigation
        // fragment; the cast fails if home is some other fragment.
        val home = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
            .childFragmentManager.primaryNavigationFragment as com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

        // Invokes the kind-0 callback directly with false, the failed-connection case, without
        // making a real connection.
        app.connect.ConnectFragmentCallback(home, activity, 0).invoke(false)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.reportProblemDialogFragment, nav(activity).currentDestination!!.id)
    }

    @Test
    fun theSuccessScreenAsksForARatingOnDayTwoAndEveryThirdDayAfter() {
        // shouldShowRating reads RATING_DAY_COUNT as stored, with no increment by home, so each
        // count from 0 to 8 is the day itself. Only 2, 5 and 8 ask; the other six do not.
        val asks = (0L..8L).filter { day ->
            prefs().edit().putLong("RATING_DAY_COUNT", day).commit()
            ConnectionSuccessFragment.shouldShowRating(ConnectionSuccessFragment())
        }
        assertEquals(listOf(2L, 5L, 8L), asks)
    }

    @Test
    fun theRewardAddsThirtyMinutesToTheSessionTime() {
        prefs().edit().putLong("count_down_start_val", 600000L).commit()
        ActionSupplier(4).invoke()
        // 600000 ms (10 min) plus 1800000 ms (30 min) gives 2400000 ms.
        assertEquals(2400000L, prefs().getLong("count_down_start_val", 0))

        prefs().edit().putLong("count_down_start_val", 30000L).commit()
        ActionSupplier(4).invoke()
        // Starting from 30000 ms, the result is 1800000 and not 1830000, so a low remaining time
        // is replaced by thirty minutes instead of being added to.
        assertEquals(1800000L, prefs().getLong("count_down_start_val", 0))
    }
}
