/*
 * Drives ActivityMain's start path in Robolectric for different saved preference states. start
 * builds the activity and idles the main looper. launch gives just the activity. launchWithServers
 * also serves the server list on port 8765 and ends the activity before the server closes. Tests
 * seed the preferences the app reads, and some also seed NativeAdManager's ad. They then assert
 * the navigation destination, what is visible and which flags the app wrote back. forgetTheAd
 * clears the ad slot after every test.
 */
package com.valtavo.gravity.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import ads.NativeAdManager
import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.ActivityMain
import org.junit.After
import server.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start screens: onboarding, the first premium offer and the language screen. */
@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These are the preferences the app reads its start flags from; Robolectric gives each test a
     * fresh application, so they start empty unless a test writes them.
     */
    private val prefs = app.getSharedPreferences("${app.packageName}_gravity", Context.MODE_PRIVATE)

    /**
     * setup() runs create, start and resume, and the idle runs the navigation they post before the
     * controller is returned.
     */
    private fun start() = Robolectric.buildActivity(ActivityMain::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ActivityMain::class.java)).setup().also { idle() }

    /**
     * Used where a test checks only the first screen and needs no server.
     */
    private fun launch(): ActivityMain = start().get()

    /** Launches with the server list served; main registers for the engine's broadcasts while resumed, so it goes with the test. */
    private fun launchWithServers(test: (ActivityController<ActivityMain>) -> Unit) =
        LocalServer.fromResource("server/gravity-servers.json", 8765).start().use {
            val controller = start()
            test(controller)
            // The activity ends while the server still answers.
            controller.pause().stop().destroy()
            idle()
        }

    /**
     * An ad with fixed texts for the ad tests to match; it has no icon or media, and destroy does
     * nothing.
     */
    private fun anAd() = object : NativeAd() {
        override val headline = "Ad headline"
        override val body = "Ad body"
        override val callToAction = "Install"
        override val icon: Image? = null
        override val mediaContent: MediaContent? = null
        override fun destroy() {}
    }

    @After
    fun forgetTheAd() {
        // NativeAdManager.nativeAd is a singleton slot, so an ad set by one test would otherwise
        // be seen by the next.
        NativeAdManager.nativeAd = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun ActivityMain.destination() = Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id

    /**
     * False when the view is missing; it checks only the view's own visibility, not its parents'.
     */
    private fun ActivityMain.visible(id: Int) = findViewById<View>(id)?.visibility == View.VISIBLE

    @Test
    fun firstLaunchShowsOnboardingWithTermsAndPrivacy() {
        val activity = launch()
        // With no flags saved, the launch stays on the splash root and shows the onboarding layout
        // instead of the splash one.
        assertEquals(R.id.fragment_splash_root, activity.destination())
        assertTrue(activity.visible(R.id.layout_onboarding))
        assertFalse(activity.visible(R.id.layout_splash))
        assertEquals(3, activity.findViewById<RecyclerView>(R.id.rv_onboarding).adapter!!.itemCount)
        assertEquals("By continuing you accept our Terms of Service and Privacy Policy.",
            activity.findViewById<TextView>(R.id.tv_privacy).text.toString())
    }

    @Test
    fun finishingTheOnboardingEndsItAndOpensMain() {
        launchWithServers { controller ->
            val activity = controller.get()
            // Two Next taps go through the remaining onboarding pages before Start is tapped.
            activity.findViewById<View>(R.id.btn_next).performClick()
            activity.findViewById<View>(R.id.btn_next).performClick()
            idle()
            activity.findViewById<View>(R.id.btn_start).performClick()
            idle()
            assertEquals(R.id.fragmentMain, activity.destination())
            // With true as the default, a missing key fails as well.
            assertFalse(prefs.getBoolean("SHOW_PRIVACY", true))
        }
    }

    @Test
    fun aFreeFirstSessionGetsThePremiumOfferAndLeavesItForTheLanguagesWhoseDoneKeepsThePickAndLeadsToMain() {
        // Only privacy is settled and there is no session id, so this is a first session.
        prefs.edit().putBoolean("SHOW_PRIVACY", false).apply()
        launchWithServers { controller ->
            val activity = controller.get()
            assertEquals(R.id.fragmentPremiumSplash, activity.destination())
            assertEquals("Lifetime access, one payment: $18.99", activity.findViewById<TextView>(R.id.price_title).text.toString())
            // The offer is marked as shown for the first session; the default of true catches the
            // flag never being written.
            assertFalse(prefs.getBoolean("IS_FIRST_SESSION_PREMIUM", true))

            activity.findViewById<View>(R.id.after_close_icon).performClick()
            idle()
            assertEquals(R.id.fragmentLanguages, activity.destination())
            // opened with isFirst: the screen leads on (next) instead of back
            assertTrue(activity.visible(R.id.img_language_next))
            assertFalse(activity.visible(R.id.img_language_back))

            // a picked language is kept by Done, and the screen comes back in it with it chosen
            val rows = activity.findViewById<RecyclerView>(R.id.rv)
            // The row at adapter position 1, which the asserts below expect to be "es".
            rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            activity.findViewById<View>(R.id.img_language_done).performClick()
            idle()
            assertEquals("es", prefs.getString("APP_LOCALE", null))
            // Read again from the controller, because Done recreates the activity in the new
            // locale.
            val recreated = controller.get()
            assertEquals(R.id.fragmentLanguages, recreated.destination())
            assertEquals("es", recreated.resources.configuration.locales[0].language)
            assertTrue(recreated.findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(1)!!.itemView.isSelected)

            recreated.findViewById<View>(R.id.img_language_done).performClick()
            idle()
            assertEquals(R.id.fragmentMain, recreated.destination())
            // Languages are marked done, so later launches skip them.
            assertFalse(prefs.getBoolean("SHOW_LANGUAGE", true))
        }
    }

    @Test
    fun aReturningLaunchWithANativeAdGoesToTheLanguagesShowingTheAd() {
        // A session already under way: the launch moves SESSION_ID from 1 to 2 and, with languages
        // not yet chosen, opens them.
        prefs.edit().putBoolean("SHOW_PRIVACY", false).putInt("SESSION_ID", 1)
            .putLong("LAST_SESSION_TIME", System.currentTimeMillis()).apply()
        // Set before launch, so the language screen finds an ad already loaded.
        NativeAdManager.nativeAd = anAd()
        val activity = launch()
        assertEquals(2, prefs.getInt("SESSION_ID", 0))
        assertEquals(R.id.fragmentLanguages, activity.destination())
        assertTrue(activity.visible(R.id.template_view))
        assertEquals("Ad headline", activity.findViewById<TextView>(R.id.ad_headline).text.toString())
    }

    @Test
    fun aReturningLaunchWithItsLanguageChosenGoesToMain() {
        // SHOW_LANGUAGE false wins over the loaded ad, and the launch goes straight to main.
        prefs.edit().putBoolean("SHOW_PRIVACY", false).putBoolean("SHOW_LANGUAGE", false).putInt("SESSION_ID", 1)
            .putLong("LAST_SESSION_TIME", System.currentTimeMillis()).apply()
        NativeAdManager.nativeAd = anAd()
        launchWithServers { controller ->
            assertEquals(R.id.fragmentMain, controller.get().destination())
        }
    }

    @Test
    fun aLanguagePickIsStoredAndApplied() {
        val activity = launch()
        // Opens the languages directly from wherever the first launch stopped.
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.head_nav_graph_language)
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv)
        // Measuring and laying out give the RecyclerView a 480×800 size so it binds rows; without
        // them there is no holder at position 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        activity.findViewById<View>(R.id.img_language_back).performClick()
        // Back also saves the pick, and the 100 ms advance lets its posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals("es", prefs.getString("APP_LOCALE", null))
        // The pick is applied to the JVM default locale too.
        assertEquals("es", java.util.Locale.getDefault().language)
    }
}
