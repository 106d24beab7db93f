/*
 * Runs ActivityMain under Robolectric to check the drawer and the text pages. From the splash
 * root, the two clickable spans in tv_privacy open Terms and Privacy, and text_back returns to the
 * splash root each time. The privacy body links to the local /privacy address. In the drawer, the
 * FAQ row opens FAQ and back returns to the drawer. A second test checks the version text and that
 * the feedback row starts a SENDTO intent with a mailto URI.
 */
package com.valtavo.gravity.ui.main.main_

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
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

/** The drawer shows the version and its feedback item opens an email app; the text pages it and onboarding open. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    private val app = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<ActivityMain>? = null

    @After
    fun tearDown() {
        // Takes the activity through its lifecycle so the next test starts fresh; the calls are
        // skipped when no activity was built.
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun theOnboardingLinksAndTheDrawersFaqOpenTheirPagesAndBackReturns() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ActivityMain::class.java)
        // No preferences are preset, so the launch stays on the splash root that holds tv_privacy.
        val activity = Robolectric.buildActivity(ActivityMain::class.java, intent).setup().also { controller = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        // Taps, idles the looper, then checks both the destination and the page title.
        fun open(tap: () -> Unit, page: Int, title: String) {
            tap()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(page, nav.currentDestination?.id)
            assertEquals(title, activity.findViewById<TextView>(R.id.text_title).text.toString())
        }
        fun back(to: Int) {
            activity.findViewById<View>(R.id.text_back).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(to, nav.currentDestination?.id)
        }
        // A tap on a span needs touch coordinates, so the index-th ClickableSpan's onClick is
        // called directly with the TextView.
        fun link(index: Int) = activity.findViewById<TextView>(R.id.tv_privacy).let {
            (it.text as Spanned).getSpans(0, it.text.length, ClickableSpan::class.java)[index].onClick(it)
        }

        // Span 0 is the terms link and span 1 the privacy link, in text order.
        open({ link(0) }, R.id.fragmentTerms, "Terms of Service")
        back(R.id.fragment_splash_root)
        open({ link(1) }, R.id.fragmentPrivacy, "Privacy Policy")
        val body = activity.findViewById<TextView>(R.id.text_body).text as Spanned
        // single() also fails if the body holds more or fewer than one URLSpan; the address is the
        // local one on port 8765.
        assertEquals("http://127.0.0.1:8765/privacy", body.getSpans(0, body.length, URLSpan::class.java).single().url)
        back(R.id.fragment_splash_root)

        // The drawer is reached through the main graph first, then by its own id.
        nav.navigate(R.id.headMain_nav_graph_main)
        nav.navigate(R.id.fragmentDrawer)
        shadowOf(Looper.getMainLooper()).idle()
        // The FAQ row is tapped by its id; the page title must read FAQ.
        open({ activity.findViewById<View>(R.id.holll1).performClick() }, R.id.fragmentFaq, "FAQ")
        back(R.id.fragmentDrawer)
    }

    @Test
    fun feedbackItemOpensEmail() {
        // Presets a returning user inside a session, so the launch can go on into the main graph.
        app.getSharedPreferences("${app.packageName}_gravity", Context.MODE_PRIVATE).edit()
            .putBoolean("SHOW_PRIVACY", false).putInt("SESSION_ID", 1).putLong("LAST_SESSION_TIME", System.currentTimeMillis()).apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ActivityMain::class.java)
        val activity = Robolectric.buildActivity(ActivityMain::class.java, intent).setup().also { controller = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        nav.navigate(R.id.headMain_nav_graph_main)
        nav.navigate(R.id.fragmentDrawer)
        shadowOf(Looper.getMainLooper()).idle()

        // Only the prefix is checked, so any version number passes.
        assertTrue(activity.findViewById<TextView>(R.id.version_text).text.startsWith("Version"))
        // Cleared first, so nextStartedActivity is the activity this tap starts.
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<TextView>(R.id.holll3).performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, started.action)
        // SENDTO with a mailto URI limits the receivers to email apps.
        assertEquals("mailto", started.data!!.scheme)
    }
}
