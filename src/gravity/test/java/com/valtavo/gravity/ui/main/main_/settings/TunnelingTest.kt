/*
 * Checks that the split-tunnelling screen receives a non-empty server list and that its back icon
 * returns to the main screen. Each test starts a LocalServer serving a JSON resource on port 8765,
 * and tearDown closes it. The test launches ActivityMain as a returning session and navigates
 * through the main graph. It reads the fragment's private servers list by reflection and polls it
 * against a real-time deadline, because the list arrives from work outside the main looper.
 */
package com.valtavo.gravity.ui.main.main_.settings

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.ActivityMain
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
import server.LocalServer
import java.time.Duration

/** The split-tunnelling screen collects the server list it is given, and its back icon leaves it. */
@RunWith(RobolectricTestRunner::class)
class TunnelingTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: LocalServer
    private var controller: ActivityController<ActivityMain>? = null

    @Before
    fun setUp() {
        // start() returns the running server so tearDown can close it.
        server = LocalServer.fromResource("server/gravity-servers.json", 8765).start()
    }

    @After
    fun tearDown() {
        try {
            // The finally block closes the server even if ending the activity throws, which frees
            // the port for the next test.
            controller?.pause()?.stop()?.destroy()
        } finally {
            server.close()
        }
    }

    @Test
    fun theScreenCollectsTheServerListAndItsBackIconLeaves() {
        app.getSharedPreferences("${app.packageName}_gravity", Context.MODE_PRIVATE).edit()
            .putBoolean("SHOW_PRIVACY", false).putInt("SESSION_ID", 1).putLong("LAST_SESSION_TIME", System.currentTimeMillis()).apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ActivityMain::class.java)
        val activity = Robolectric.buildActivity(ActivityMain::class.java, intent).setup().also { controller = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        nav.navigate(R.id.headMain_nav_graph_main)
        nav.navigate(R.id.fragmentTunneling)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragmentTunneling, nav.currentDestination!!.id)
        // isShown needs the view and every one of its ancestors to be visible and attached.
        assertTrue(activity.findViewById<android.view.View>(R.id.image_view_back).isShown)

        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The primary navigation fragment of the host's child manager is the fragment of the
        // current destination.
        val fragment = host.childFragmentManager.primaryNavigationFragment as FragmentTunneling
        // The list is read once, so the poll sees items only if the fragment adds to this same
        // list rather than assigning a new one.
        val servers = FragmentTunneling::class.java.getDeclaredField("servers").apply { isAccessible = true }.get(fragment) as List<*>
        // The poll allows up to 10 s of wall-clock time.
        val deadline = System.currentTimeMillis() + 10_000
        while (servers.isEmpty() && System.currentTimeMillis() < deadline) {
            // Sleeping gives the background fetch real time to progress; idleFor then runs the
            // main-looper posts that deliver its result.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue(servers.isNotEmpty())

        activity.findViewById<android.view.View>(R.id.image_view_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.fragmentMain, nav.currentDestination!!.id)
    }
}
