/*
 * Runs the full VPNActivity to follow premium state through buying, cancelling, the splash's trial
 * popup and restoring purchases. start launches an activity with the given intent, records its
 * controller, and advances the clock two seconds. close destroys every recorded activity, empties
 * PurchaseStore's owned and paying lists and clears AdConfig.premiumCallback. A purchase put in
 * paying is what a later purchase flow returns, and owned holds what a restore finds. idleUntil
 * polls in real time because billing replies come from another thread.
 */
package premium

import a0.PurchaseStore
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import app.config.AdConfig
import app.runnable.AppPreferences
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.activities.VPNActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.goOnline

/** A purchase turns premium on and restarts the app; a cancelled one or an empty restore leaves the user free. */
@RunWith(RobolectricTestRunner::class)
class PremiumStateTest {
    private val context = RuntimeEnvironment.getApplication()
    private val controllers = mutableListOf<ActivityController<VPNActivity>>()

    @After
    fun close() {
        // Reversing the list destroys a restarted activity before the one that launched it.
        controllers.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        PurchaseStore.owned.clear()
        PurchaseStore.paying.clear()
        // the premium screen's purchase callback outlives it, as in a process
        AdConfig.premiumCallback = null
    }

    private fun start(intent: Intent): VPNActivity {
        // setClass keeps the caller's extras and flags, such as those of the restart intent, while
        // always targeting VPNActivity.
        val controller = Robolectric.buildActivity(VPNActivity::class.java, intent.setClass(context, VPNActivity::class.java)).setup()
        controllers.add(controller)
        // Two seconds of looper time let startup finish and take the clock past the window in
        // which taps are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return controller.get()
    }

    private fun online() {
        goOnline(context)
    }

    private fun destination(activity: VPNActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment_activity_main).currentDestination!!.id

    private fun shown(activity: VPNActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!.childFragmentManager.fragments.last()

    /** Runs the main looper until [done] holds (billing requests finish on the billing thread). */
    private fun idleUntil(done: () -> Boolean) {
        // At most 200 rounds of 10 ms, about two seconds. The loop returns early once done holds;
        // otherwise it just stops and leaves the assertions to fail.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /** Home's pro card opens the plans; the user taps buy once the store's prices are in, and Play's sheet opens. */
    private fun buyFromHome(activity: VPNActivity): PremiumFragment {
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.proCard).visibility)
        activity.findViewById<View>(R.id.proCard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.premiumFragment, destination(activity))
        val premium = shown(activity) as PremiumFragment
        idleUntil { premium.yearlyProductDetails != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        premium.binding.plans.btnBuy.performClick()
        val sheet = shadowOf(activity).nextStartedActivity
        assertEquals(ProxyBillingActivity::class.java.name, sheet.component!!.className)
        // Creating ProxyBillingActivity from the captured intent lets the billing library complete
        // the flow with whatever PurchaseStore supplies.
        Robolectric.buildActivity(ProxyBillingActivity::class.java, sheet).create()
        return premium
    }

    @Test
    fun aPurchasePaidFromTheTestTurnsPremiumOnRestartsTheAppAndHidesTheProCard() {
        online()
        // A user who agreed to the policy on an earlier start
        AppPreferences.init(context)
        AppPreferences.prefs!!.edit().putBoolean("is_privacy_policy_shown", true).commit()
        val activity = start(Intent().putExtra("SHOULD_START_FROM_MAIN", true))
        // The purchase starts unacknowledged, so the app itself must acknowledge it; the wait
        // below watches acknowledged become true.
        val purchase = Purchase(
            """{"orderId":"GPA.0000-0001","packageName":"${context.packageName}","productId":"mar25_splash_yearly",
               "productIds":["mar25_splash_yearly"],"purchaseState":0,"purchaseToken":"paid-token","acknowledged":false,"autoRenewing":true}"""
        )
        PurchaseStore.paying.add(purchase)

        buyFromHome(activity)
        // The wait needs both the acknowledgement and the premium flag, since either can land
        // first.
        idleUntil { PurchaseStore.owned.single().c.getBoolean("acknowledged") && AppPreferences.prefs!!.getBoolean("premium_user", false) }

        assertTrue(PurchaseStore.owned.single().c.getBoolean("acknowledged"))
        assertTrue(AppPreferences.prefs!!.getBoolean("premium_user", false))
        // Turning premium on restarts the app. A new VPNActivity is launched with
        // FLAG_ACTIVITY_CLEAR_TASK and the current activity finishes.
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(VPNActivity::class.java.name, restart.component!!.className)
        // Masking with the flag and testing for nonzero checks that one bit among the others the
        // intent carries.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)

        // The restarted app's splash skips ads for a premium user and leads home, where the pro card is hidden.
        val restarted = start(restart)
        assertEquals(R.id.home, destination(restarted))
        assertEquals(View.GONE, restarted.findViewById<View>(R.id.proCard).visibility)
    }

    @Test
    fun cancellingThePurchaseSheetKeepsTheUserFree() {
        online()
        val activity = start(Intent().putExtra("SHOULD_START_FROM_MAIN", true))

        buyFromHome(activity)
        // With nothing in paying, the sheet ends without a purchase.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AppPreferences.prefs!!.getBoolean("premium_user", false))
        // No restart intent, no finishing and the screen unchanged show that nothing reacted as it
        // would to a purchase.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        assertEquals(R.id.premiumFragment, destination(activity))
    }

    @Test
    fun theTrialPopupTheSplashOpensClosesOnToTheLanguages() {
        online()
        // The premium-screen switch as remote config stored it, for a user who was asked for consent before
        AppPreferences.init(context)
        AppPreferences.prefs!!.edit().putBoolean("SHOW_PREMIUM_SCREEN", true).putBoolean("is_consent_shown", true).commit()
        // A launcher intent, unlike SHOULD_START_FROM_MAIN, goes through the splash and its agree
        // button.
        val activity = start(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))
        activity.findViewById<View>(R.id.agreeButton).performClick()
        // Thirteen seconds of looper time let the splash's timed steps finish before the premium
        // screen is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))

        assertEquals(R.id.premiumFragment, destination(activity))
        val premium = shown(activity) as PremiumFragment
        assertEquals(View.VISIBLE, premium.binding.popup.root.visibility)

        premium.binding.popup.btnClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Closing the popup goes on to the languages screen, not home.
        assertEquals(R.id.languagesDialogFragment, destination(activity))
    }

    private fun restoreInSettings(): VPNActivity {
        online()
        val activity = start(Intent().putExtra("SHOULD_START_FROM_MAIN", true))
        activity.findViewById<View>(R.id.menu).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.btnRestorePurchase).performClick()
        // The wait ends on either outcome: a dialog showing when nothing is restored, or the
        // premium flag when something is.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true || AppPreferences.prefs!!.getBoolean("premium_user", false) }
        return activity
    }

    @Test
    fun restoreWithNoPurchaseShowsTheRestoreSheet() {
        val activity = restoreInSettings()

        // The cast fails if the latest dialog is not a bottom sheet; the title must carry text.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        assertTrue(sheet.findViewById<TextView>(R.id.tvTitle)!!.text.isNotEmpty())
        assertFalse(AppPreferences.prefs!!.getBoolean("premium_user", false))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardPremium).visibility)

        // The positive button only dismisses the sheet, and the user stays free.
        sheet.findViewById<View>(R.id.btnPositive)!!.performClick()
        assertFalse(sheet.isShowing)
    }

    @Test
    fun restoreWithAPurchaseTurnsPremiumOnWithAToast() {
        // The purchase is in owned before the activity starts, so the restore finds an
        // acknowledged purchase.
        PurchaseStore.owned.add(
            Purchase(
                """{"orderId":"GPA.0000-0002","packageName":"${context.packageName}","productId":"mar25_ondemand_iap",
                   "productIds":["mar25_ondemand_iap"],"purchaseState":0,"purchaseToken":"owned-token","acknowledged":true,"autoRenewing":true}"""
            )
        )
        val activity = restoreInSettings()

        assertTrue(AppPreferences.prefs!!.getBoolean("premium_user", false))
        assertEquals(activity.getString(R.string.restore_success), ShadowToast.getTextOfLatestToast())
        // The premium card hides on the same settings screen once the flag is set.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardPremium).visibility)
    }
}
