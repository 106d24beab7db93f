package app.servers

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import app.config.AdConfig
import app.runnable.AppPreferences
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import java.time.Duration
import testing.goOnline

/** The server pick through VPNActivity: home's server button, the list from the local server, a city picked or refused. */
@RunWith(RobolectricTestRunner::class)
class ServerPickTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var server: LocalServer
    private var controller: ActivityController<VPNActivity>? = null

    @Before
    fun startServer() {
        server = LocalServer.fromResource("server/local-server.json").start()
        goOnline(context)
    }

    @After
    fun close() {
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        server.close()
        // The list's IP lookup placed the client in Germany (process-wide): the next test's splash would switch to German.
        AdConfig.isGerman = false
    }

    /** Real time passes with the device's: the list loads on the IO dispatcher. */
    private fun pass(seconds: Int) = repeat(seconds * 10) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun destination(activity: VPNActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination!!.id

    /** Home, then the server list, then the country named [country] opened, then its city [city] tapped. */
    private fun pick(country: String, city: String): VPNActivity {
        controller = Robolectric.buildActivity(VPNActivity::class.java, Intent(context, VPNActivity::class.java).putExtra("SHOULD_START_FROM_MAIN", true)).setup()
        val activity = controller!!.get()
        pass(1)
        activity.findViewById<View>(R.id.locationButton).performClick()
        // The list loads on the IO dispatcher: up to ten seconds for the country's row.
        var countryRow: View? = null
        repeat(10) { if (countryRow == null) { pass(1); countryRow = runCatching { row(activity.window.decorView, R.id.countryRow, country) }.getOrNull() } }
        (countryRow ?: row(activity.window.decorView, R.id.countryRow, country)).performClick()
        pass(1)
        row(activity.window.decorView, R.id.cityRow, city).performClick()
        pass(1)
        return activity
    }

    /** The shown row with id [id] whose texts include [text]. */
    private fun row(view: View, id: Int, text: String): View {
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // The innermost match, so a plain text row (no id) is found rather than its parents.
        fun find(v: View): View? = if (v.visibility != View.VISIBLE) null else
            (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
                ?: v.takeIf { it.id == id && it.isShown && text in texts(it) }
        return find(view) ?: error("no row $text in ${texts(view)}")
    }

    @Test
    fun aCityPickedFromTheListIsStoredAndHomeComesBack() {
        val activity = pick("Germany", "Frankfurt")

        assertEquals("Frankfurt", AppPreferences.selectedServer.cityName)
        assertEquals(101, AppPreferences.selectedServer.serverId)
        assertEquals(R.id.home, destination(activity))
    }

    @Test
    fun aPremiumCityIsRefusedToAFreeUserWhoIsOfferedPremium() {
        val activity = pick("United States", "New York")

        // Nothing stored from the tap (the list's best pick may have been stored by the load).
        assertTrue(AppPreferences.selectedServer.cityName != "New York")
        assertEquals(R.id.serversFragment, destination(activity))
        // The premium offer's button opens the premium screen, told it comes from here.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnPositive).performClick()
        pass(1)
        assertEquals(R.id.premiumFragment, destination(activity))
        val args = Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentBackStackEntry!!.arguments!!
        assertTrue(args.getBoolean("FROM_PREMIUM"))
    }

    @Test
    fun theRequestButtonSendsThePickedCountryAsFeedback() {
        controller = Robolectric.buildActivity(VPNActivity::class.java, Intent(context, VPNActivity::class.java).putExtra("SHOULD_START_FROM_MAIN", true)).setup()
        val activity = controller!!.get()
        pass(1)
        activity.findViewById<View>(R.id.locationButton).performClick()
        pass(1)

        activity.findViewById<View>(R.id.btnRequestServer).performClick()
        pass(1)
        // The location picker: its card opens the country list, a country is picked, then sent.
        val picker = ShadowDialog.getLatestDialog()
        picker.findViewById<View>(R.id.selectionDetailsSheet).performClick()
        pass(1)
        row(ShadowDialog.getLatestDialog().window!!.decorView, View.NO_ID, "Albania").performClick()
        pass(1)
        picker.findViewById<View>(R.id.btnPositive).performClick()
        pass(2)

        assertEquals(1, server.feedback.size)
        val sent = server.feedback[0].getAsJsonObject("data")
        assertEquals("LocationMissing", sent.get("feedbackType").asString)
        assertEquals("Albania", sent.get("country").asString)
        assertEquals(R.id.serversFragment, destination(activity))
    }
}
