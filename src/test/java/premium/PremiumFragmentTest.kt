/*
 * Hosts PremiumFragment in a small activity that builds view models through AppViewModelFactory,
 * opened with either the FROM_SPLASH or the FROM_PREMIUM argument. open waits for the yearly
 * product details, then moves the clock two seconds so button taps count. The tests check the
 * prices the popup and plans show, switching between monthly and yearly offers, and the legal
 * links. They also check that a purchase begun from the popup or through PremiumFragmentTask ends
 * cancelled. PurchaseStore.owned is cleared after each test.
 */
package premium

import a0.PurchaseStore
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.injection.AppViewModelFactory
import app.premium.PremiumFragmentTask
import app.premium.PremiumPlanUiUpdater
import app.runnable.AppPreferences
import com.android.billingclient.api.ProxyBillingActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.premium_fragment.PremiumFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The premium screen shows the billing stand-in's prices, and buying there leaves the user unpaid. */
@RunWith(RobolectricTestRunner::class)
class PremiumFragmentTest {

    /** A host that creates view models with the program's factory, as the app's activity does. */
    class HostActivity : AppCompatActivity() {
        override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = AppViewModelFactory.create(this)
    }

    @After
    fun clearStore() {
        // owned is held by an object, so it outlives a test. Without clearing it, a purchase left
        // by one test would make the next test look paid.
        PurchaseStore.owned.clear()
    }

    private fun open(args: Bundle): PremiumFragment {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = PremiumFragment().apply { arguments = args }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Product details arrive only after real time passes. Each of up to 50 rounds drains the
        // looper and sleeps 10 ms, about half a second in all. If the details never load, the
        // fragment is still returned and the tests fail on their null checks.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.yearlyProductDetails != null) {
                // the screen's buttons ignore taps within a second of the last one (the clock starts near 0 here)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                return fragment
            }
            Thread.sleep(10)
        }
        return fragment
    }

    @Test
    fun fromTheSplashTheTrialPopupShowsWithTheStorePrices() {
        val fragment = open(Bundle().apply { putBoolean("FROM_SPLASH", true) })
        val binding = fragment.binding

        assertEquals(View.VISIBLE, binding.popup.root.visibility)
        assertEquals(View.VISIBLE, binding.popup.yearlyTrialC.visibility)
        // The splash entry point selects the yearly trial offer.
        assertEquals("yearly-freetrial", fragment.trialOfferId)
        assertEquals("mar25_splash_yearly", fragment.yearlyProductDetails!!.c)
        // On this path ageText holds the monthly figure and priceText the yearly one. The
        // backslash keeps Kotlin from reading the dollar sign as a template.
        assertEquals("\$4.99/mo", binding.nativeAd.ageText.text.toString())
        assertEquals("\$29.99/yr", binding.nativeAd.priceText.text.toString())
        assertEquals("then \$29.99/yr", binding.plans.plansImage.text.toString())
        assertTrue(binding.nativeAd.desc.text.contains("\$29.99"))
    }

    /** Play's purchase sheet the screen opened: the stand-in's sheet takes no payment and closes as cancelled. */
    private fun closePurchaseSheet(fragment: PremiumFragment) {
        // The fragment must have launched the billing library's ProxyBillingActivity. Creating
        // that activity from the captured intent lets the library finish the flow.
        val sheet = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(ProxyBillingActivity::class.java.name, sheet.component!!.className)
        Robolectric.buildActivity(ProxyBillingActivity::class.java, sheet).create()
        // Idling delivers the billing result to the fragment's callbacks before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertUnpaid(fragment: PremiumFragment) {
        // The flow must be seen to end, through the billing client's log line with response code
        // 1. This keeps a flow that never ran from passing as unpaid.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { it.msg == "Purchase flow ended: Response Code: 1, Debug Message: User canceled." })
        assertFalse(AppPreferences.prefs!!.getBoolean("premium_user", false))
        assertTrue(fragment.getViewModel().purchasesLiveData.value.isNullOrEmpty())
        // A cancelled purchase must leave the screen in place, not close it.
        assertTrue(fragment.isAdded)
    }

    @Test
    fun buyingInTheStandInEndsUnpaid() {
        val fragment = open(Bundle().apply { putBoolean("FROM_SPLASH", true) })
        val errors = mutableListOf<Any?>()
        // observeForever collects every error the view model posts during the flow, and a cancel
        // must post none.
        fragment.getViewModel().errorLiveData.observeForever { errors.add(it) }

        fragment.binding.popup.btnPopupBuy.performClick()
        closePurchaseSheet(fragment)

        assertTrue(errors.isEmpty())
        assertUnpaid(fragment)
    }

    @Test
    fun theInlinedPurchaseFlowAlsoEndsUnpaid() {
        val fragment = open(Bundle().apply { putBoolean("FROM_PREMIUM", true) })

        // Invoking the task directly must open the purchase sheet, because closePurchaseSheet
        // asserts that ProxyBillingActivity was the next activity started.
        PremiumFragmentTask(fragment, 4).invoke()
        closePurchaseSheet(fragment)

        assertUnpaid(fragment)
    }

    @Test
    fun fromPremiumThePlansShowAndACardSwitchesThePlan() {
        val fragment = open(Bundle().apply { putBoolean("FROM_PREMIUM", true) })
        val plans = fragment.binding.plans

        assertEquals(View.VISIBLE, plans.root.visibility)
        assertEquals("mar25_ondemand_iap", fragment.monthlyProductDetails!!.c)
        // From the premium screen the yearly price is 34.99, against 29.99 on the splash path.
        assertEquals("\$34.99/yr", fragment.binding.nativeAd.priceText.text.toString())

        plans.cardMonthly.performClick()
        // The monthly card clears the trial offer id, and the annual card sets the yearly trial
        // again.
        assertEquals("", fragment.trialOfferId)
        plans.cardAnnually.performClick()
        assertEquals("yearly-freetrial", fragment.trialOfferId)
    }

    @Test
    fun theTrialCardsSwitchBetweenMonthlyAndYearly() {
        val fragment = open(Bundle().apply { putBoolean("FROM_PREMIUM", true) })

        // The third argument picks the plan here: 0 leads to the monthly trial and its per-month
        // price, and 1 to the yearly trial and its per-year price.
        PremiumPlanUiUpdater(fragment, fragment.binding, 0).invoke()
        assertEquals("monthly-freetrial", fragment.trialOfferId)
        assertEquals("then \$5.99/mo", fragment.binding.nativeAd.ratingText.text.toString())

        PremiumPlanUiUpdater(fragment, fragment.binding, 1).invoke()
        assertEquals("yearly-freetrial", fragment.trialOfferId)
        assertEquals("then \$34.99/yr", fragment.binding.nativeAd.ratingText.text.toString())
    }

    @Test
    fun theLegalLinksOpenTheirPages() {
        val fragment = open(Bundle().apply { putBoolean("FROM_PREMIUM", true) })
        val text = fragment.binding.plans.desc.text as Spanned
        // Finds the one ClickableSpan that covers the first character of phrase. single() fails if
        // no span or several spans overlap it.
        fun linkAt(phrase: String) = text.getSpans(text.indexOf(phrase), text.indexOf(phrase) + 1, ClickableSpan::class.java).single()

        linkAt(fragment.getString(com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.string.terms_conditions)).onClick(fragment.binding.plans.desc)
        // Reading the started activity right after each click pairs each intent with its own link.
        val terms = shadowOf(fragment.requireActivity()).nextStartedActivity.dataString
        linkAt(fragment.getString(com.obdatix.proxy.unblock.safe.fast.secure.vpn.R.string.privacy_policy)).onClick(fragment.binding.plans.desc)
        val privacy = shadowOf(fragment.requireActivity()).nextStartedActivity.dataString

        // The URL itself is the failure message, so a wrong link shows what was opened.
        assertTrue(terms, terms.endsWith("terms-and-conditions"))
        assertTrue(privacy, privacy.endsWith("privacy-policy"))
    }
}
