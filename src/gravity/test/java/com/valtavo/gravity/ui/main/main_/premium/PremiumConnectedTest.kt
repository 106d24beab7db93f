/*
 * Checks which product the connected premium screen sends to billing. Each test clears
 * PurchaseStore's owned purchases and marks the device online. Then openPremium seeds the session
 * preferences, launches ActivityMain, idles the main looper and navigates through the main graph
 * to the screen. tap clicks a view and advances the looper clock. boughtProduct takes the next
 * started activity, requires it to be the billing proxy and reads productId from the saved intent
 * of its BUY_INTENT. Nothing is ever paid, so liveState is never expected to turn true.
 */
package com.valtavo.gravity.ui.main.main_.premium

import a0.PurchaseStore
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.navigation.Navigation
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.valtavo.gravity.R
import com.valtavo.gravity.ui.ActivityMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import android.app.PendingIntent
import testing.goOnline

/** The connected premium screen's boxes pick the store's offers; Continue buys the chosen one and the store stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class PremiumConnectedTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Kept so tearDown can end the activity's lifecycle; it stays null if a test fails before
     * launching.
     */
    private var controller: ActivityController<ActivityMain>? = null

    @Before
    fun setUp() {
        // Cleared first so purchases left by another test cannot make premium active here.
        PurchaseStore.owned.clear()
        goOnline(app)
    }

    @After
    fun tearDown() {
        try {
            // The finally block clears the store even if the lifecycle teardown throws.
            controller?.pause()?.stop()?.destroy()
        } finally {
            PurchaseStore.owned.clear()
        }
    }

    private fun openPremium(): ActivityMain {
        // SHOW_PRIVACY false with a current SESSION_ID and LAST_SESSION_TIME makes this a
        // returning launch that skips onboarding, as StartScreensTest shows for returning
        // launches.
        app.getSharedPreferences("${app.packageName}_gravity", Context.MODE_PRIVATE).edit()
            .putBoolean("SHOW_PRIVACY", false).putInt("SESSION_ID", 1).putLong("LAST_SESSION_TIME", System.currentTimeMillis()).apply()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ActivityMain::class.java)
        // setup() runs create, start and resume, and the controller is stored so tearDown can end
        // it.
        val activity = Robolectric.buildActivity(ActivityMain::class.java, intent).setup().also { controller = it }.get()
        shadowOf(Looper.getMainLooper()).idle()
        val nav = Navigation.findNavController(activity, R.id.nav_host_fragment)
        nav.navigate(R.id.headMain_nav_graph_main)
        nav.navigate(R.id.fragmentPremiumConnected, android.os.Bundle())
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun tap(activity: ActivityMain, id: Int) {
        activity.findViewById<android.view.View>(id).performClick()
        // idleFor moves the looper clock 1.1 s on, so work the click posts with a delay up to that
        // length runs too, not just work due now.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100))
    }

    private fun boughtProduct(): String {
        // This is null if nothing was started, which fails on the next line; tests clear started
        // activities before tapping, so this is the tap's sheet.
        val sheet = shadowOf(app).nextStartedActivity
        assertEquals(ProxyBillingActivity::class.java.name, sheet.component!!.className)
        return shadowOf(sheet.getParcelableExtra<PendingIntent>("BUY_INTENT")!!).savedIntent.getStringExtra("productId")!!
    }

    @Test
    fun continueBuysTheYearlyOfferUntilAnotherBoxIsTapped() {
        val activity = openPremium()
        shadowOf(app).clearNextStartedActivities()
        tap(activity, R.id.txt_continue)
        // No box was tapped, so this is the product the screen has chosen at start.
        assertEquals("sep24a_yearly_freetrial", boughtProduct())
        // Starting the sheet pays nothing, so premium must not be reported active.
        assertFalse(activity.liveState.value == true)
    }

    @Test
    fun theWeeklyBoxBuysTheWeeklyOffer() {
        val activity = openPremium()
        shadowOf(app).clearNextStartedActivities()
        tap(activity, R.id.lin_weekly)
        tap(activity, R.id.txt_continue)
        assertEquals("sep24b_weekly_notrial", boughtProduct())
    }
}
