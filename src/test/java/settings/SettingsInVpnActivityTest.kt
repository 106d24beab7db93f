/*
 * Opens settings from home's menu inside a full VPNActivity and follows each item: the in-app
 * screens and back, the links that leave the app, the speed test online and offline, split
 * tunnelling and the language switch. openSettings starts at home and idles a second before and
 * after the menu tap. Servers a test starts go into closeables and are closed after the activity
 * is destroyed. idle moves only the looper's clock, while waitUntil also lets real time pass for
 * work on other threads.
 */
package settings

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.ComponentName
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.connect.ConnectViewModel
import app.runnable.AppPreferences
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment.FeedBackFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.languages_fragment.LanguageFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.speed_test_fragment.SpeedTestFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.split_tunnel_fragment.SplitTunnelFragment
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
import server.LocalServer
import server.SpeedTestServer
import java.time.Duration
import testing.goOnline

/** Settings inside VPNActivity, opened from home's menu, and the screens it leads to. */
@RunWith(RobolectricTestRunner::class)
class SettingsInVpnActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<VPNActivity>? = null
    private var closeables = ArrayList<AutoCloseable>()

    @After
    fun close() {
        // controller is null when a test never reached openSettings, hence the null-safe calls.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        closeables.forEach { it.close() }
    }

    private fun online() {
        goOnline(context)
    }

    /** Home, then its menu button: the settings screen. */
    private fun openSettings(): VPNActivity {
        // SHOULD_START_FROM_MAIN starts the activity at home, where the menu button tapped below
        // lives.
        controller = Robolectric.buildActivity(VPNActivity::class.java, Intent(context, VPNActivity::class.java).putExtra("SHOULD_START_FROM_MAIN", true)).setup()
        val activity = controller!!.get()
        idle(1)
        activity.findViewById<View>(R.id.menu).performClick()
        idle(1)
        assertEquals(R.id.settingsFragment, destination(activity))
        return activity
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun destination(activity: VPNActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination!!.id

    private fun shown(activity: VPNActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Real time passes for the IO work, with the main looper running. */
    private fun waitUntil(seconds: Int, done: () -> Boolean) {
        // Each round sleeps 50 ms and then advances the looper 50 ms, keeping its clock near real
        // time. waitUntil(5) allows about 100 rounds, and at the deadline it simply returns so the
        // caller's assertions decide.
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun eachSettingsItemOpensItsScreenAndBackReturns() {
        online()
        // The server is started before settings opens and is registered in closeables, so it is
        // closed after the activity.
        closeables.add(LocalServer.fromResource("server/local-server.json").start())
        val activity = openSettings()
        val screens = listOf(
            Triple(R.id.cardPremium, R.id.premiumFragment, PremiumFragment::class.java),
            Triple(R.id.btnLanguage, R.id.languagesDialogFragment, LanguageFragment::class.java),
            Triple(R.id.btnInternetSpeed, R.id.speed_test_fragment, SpeedTestFragment::class.java),
            Triple(R.id.btnCurrentLocation, R.id.myLocationBottomFragment, LocationFragment::class.java),
            Triple(R.id.btnSplitTunneling, R.id.splitTunnelingDialogFragment, SplitTunnelFragment::class.java),
            Triple(R.id.btnReportUs, R.id.reportProblemDialogFragment, FeedBackFragment::class.java)
        )
        // Each triple is the item to tap, the destination it must reach and the fragment class
        // that must be shown. The system back must then return to settings.
        for ((item, screen, type) in screens) {
            activity.findViewById<View>(item).performClick()
            idle(1)
            // The item's resource name is the failure message, so a broken row is named.
            assertEquals(activity.resources.getResourceEntryName(item), screen, destination(activity))
            assertTrue(type.isInstance(shown(activity)))
            activity.onBackPressedDispatcher.onBackPressed()
            idle(1)
            assertEquals(activity.resources.getResourceEntryName(item), R.id.settingsFragment, destination(activity))
        }

        // The outward items leave the app: privacy policy page, subscriptions, share, store rating.
        val app = shadowOf(activity)
        // These taps start activities without navigating. nextStartedActivity hands back each
        // intent in click order, and the last check shows that settings stayed current.
        activity.findViewById<View>(R.id.btnPrivacy).performClick()
        assertEquals("https://vpnapp.example/privacy-policy", app.nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.manageSubscriptions).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions?package=${context.packageName}", app.nextStartedActivity.dataString)
        activity.findViewById<View>(R.id.btnShare).performClick()
        // Share goes through a chooser, so the shared text is on the inner intent carried as
        // EXTRA_INTENT.
        val share = app.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://play.google.com/store/apps/details?id=${context.packageName}", share.getStringExtra(Intent.EXTRA_TEXT))
        activity.findViewById<View>(R.id.btnRateUs).performClick()
        // Rating uses the market scheme, not the web store link used for sharing.
        assertEquals("market://details?id=${context.packageName}", app.nextStartedActivity.dataString)
        assertEquals(R.id.settingsFragment, destination(activity))
    }

    @Test
    fun speedTestScreenShowsTheMeasuredValues() {
        online()
        // The server counts bytes served and received, and both are checked at the end to show
        // that the figures came from it.
        val server = SpeedTestServer().start().also { closeables.add(it) }
        val activity = openSettings()
        activity.findViewById<View>(R.id.btnInternetSpeed).performClick()
        idle(1)
        val status = activity.findViewById<TextView>(R.id.txtStatus)
        assertEquals(activity.getString(R.string.start), status.text.toString())

        status.performClick()
        // Up to 5 s for the test to start, seen as the status turning to stop, then up to 60 s for
        // it to finish and turn back to start.
        waitUntil(5) { status.text.toString() == activity.getString(R.string.stop) }
        assertEquals(activity.getString(R.string.stop), status.text.toString())
        waitUntil(60) { status.text.toString() == activity.getString(R.string.start) }

        val ping = activity.findViewById<TextView>(R.id.tvPing).text.toString()
        val download = activity.findViewById<TextView>(R.id.tvDownload).text.toString()
        val upload = activity.findViewById<TextView>(R.id.tvUpload).text.toString()
        println("speed test screen: $ping, $download, $upload")
        // Each text is a number followed by its unit, so "42 ms" becomes 42. A missing suffix
        // makes the parse throw, and the text itself is the failure message.
        assertTrue(ping, ping.removeSuffix(" ms").toLong() > 0)
        assertTrue(download, download.removeSuffix(" Mbps").toFloat() > 0f)
        assertTrue(upload, upload.removeSuffix(" Mbps").toFloat() > 0f)
        assertTrue(server.served.get() > 0 && server.received.get() > 0)
    }

    @Test
    fun speedTestOfflineOffersARetry() {
        val activity = openSettings()
        activity.findViewById<View>(R.id.btnInternetSpeed).performClick()
        idle(1)
        // Connectivity is cleared after the screen opens. The start tap must then show a dialog
        // and leave the status at start.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        activity.findViewById<View>(R.id.txtStatus).performClick()
        idle(1)
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        assertEquals(activity.getString(R.string.start), activity.findViewById<TextView>(R.id.txtStatus).text.toString())
    }

    /**
     * Installs a package with a launcher activity in the shadow package manager so that it can
     * appear in the split tunnel list. mailSwitch expects it as the first row.
     */
    private fun installLaunchable(packageName: String, label: String) {
        val packageManager = shadowOf(context.packageManager)
        packageManager.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; name = label; nonLocalizedLabel = label }
        })
        val component = ComponentName(packageName, "$packageName.MainActivity")
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun openSplitTunnel(): Pair<VPNActivity, RecyclerView> {
        installLaunchable("com.example.mail", "Mail")
        val activity = openSettings()
        activity.findViewById<View>(R.id.btnSplitTunneling).performClick()
        idle(1)
        val list = (shown(activity) as SplitTunnelFragment).binding!!.recyclerView
        // The app list fills in real time, within 10 s, and one more looper second lets its rows
        // bind.
        waitUntil(10) { (list.adapter?.itemCount ?: 0) > 0 }
        idle(1)
        return activity to list
    }

    private fun mailSwitch(list: RecyclerView): View {
        // The name check fails if Mail is not the first row, before the wrong switch is tapped.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Mail", row.findViewById<TextView>(R.id.appName).text.toString())
        return row.findViewById(R.id.switchApp)
    }

    @Test
    fun splitTunnelSwitchPutsTheAppInDisabledAppAndTakesItOut() {
        val (_, list) = openSplitTunnel()
        // The first tap adds the package to the disabled_app string set. The second tap, a looper
        // second later, removes it.
        mailSwitch(list).performClick()
        assertEquals(setOf("com.example.mail"), AppPreferences.prefs!!.getStringSet("disabled_app", null))
        idle(1)
        mailSwitch(list).performClick()
        assertFalse(AppPreferences.prefs!!.getStringSet("disabled_app", null)!!.contains("com.example.mail"))
    }

    @Test
    fun splitTunnelChangeReconnectsARunningVpn() {
        val (activity, list) = openSplitTunnel()
        // Taken from the activity's own store, so this is the activity-scoped model. Writing
        // _status puts the connection in CONNECTED.
        val connect = ViewModelProvider(activity)[ConnectViewModel::class.java]
        connect._status.value = ConnectionStatus.CONNECTED
        mailSwitch(list).performClick()
        // Changing the app list while connected must move the status to Reconnect within 5 s.
        waitUntil(5) { connect.status.value == ConnectionStatus.Reconnect }
        assertEquals(ConnectionStatus.Reconnect, connect.status.value)
    }

    @Test
    fun chosenLanguageIsStoredAndTheRecreatedActivityShowsIt() {
        val activity = openSettings()
        activity.findViewById<View>(R.id.btnLanguage).performClick()
        idle(1)
        val list = activity.findViewById<RecyclerView>(R.id.languages_list)
        // The third card is German.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        activity.findViewById<View>(R.id.indicatesubmit).performClick()
        idle(1)

        assertEquals("de", AppPreferences.sharedPreferences!!.getString("locale", "en"))
        // The check reads the activity the controller holds now: its configuration's first locale
        // must be de, and it must be back at home.
        val shownNow = controller!!.get()
        assertEquals("de", shownNow.resources.configuration.locales[0].language)
        assertEquals(R.id.home, destination(shownNow))
    }
}
