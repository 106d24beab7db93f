package com.valtavo.gravity.ui.main.main_

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.navigation.Navigation
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.ActivityMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** J17/J22: the drawer shows the version and its feedback item opens an email app. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private val app = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<ActivityMain>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun feedbackItemOpensEmail() {
        app.getSharedPreferences("${app.packageName}_gravity", Context.MODE_PRIVATE).edit()
            .putBoolean("SHOW_PRIVACY", false).putInt("SESSION_ID", 1).putLong("LAST_SESSION_TIME", System.currentTimeMillis()).apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ActivityMain::class.java)
        val activity = Robolectric.buildActivity(ActivityMain::class.java, intent).setup().also { controller = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        nav.navigate(R.id.headMain_nav_graph_main)
        nav.navigate(R.id.fragmentDrawer)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.findViewById<TextView>(R.id.version_text).text.startsWith("Version"))
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<TextView>(R.id.holll3).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        assertEquals("mailto", started.data!!.scheme)
    }
}
