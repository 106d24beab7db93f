/*
 * Drives BillingViewModel against the billing client under Robolectric and checks three paths.
 * Product details load into state and productDetailsLiveData. A user with no purchases reads as
 * not premium, and launching a purchase posts no error and no billing event. A purchase put in
 * PurchaseStore.owned is restored, makes the user premium and ends up acknowledged. Results do not
 * arrive by the time a call returns, so each test polls with idleUntil. PurchaseStore.owned is
 * shared static state, so it is emptied after every test.
 */
package Z4

import a0.PurchaseStore
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Products and purchases come from the billing stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class BillingViewModelTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own view model.
     */
    private val viewModel = BillingViewModel(RuntimeEnvironment.getApplication())

    @After
    fun clearStore() {
        // Runs after every test, even a failing one; without it the purchase added by the third
        // test would make later tests in the run premium.
        PurchaseStore.owned.clear()
    }

    /** Runs the main looper until [done] holds (billing requests finish on the billing thread). */
    private fun idleUntil(done: () -> Boolean) {
        // At most 200 rounds, each sleeping 10 ms, so roughly two seconds; if done never holds it
        // returns quietly and the assertions after it fail instead.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun productsLoadIntoTheState() {
        viewModel.loadProducts()
        // Only the yearly details are awaited, so the assertions below also expect the monthly
        // details to be set by then.
        idleUntil { viewModel.state.value.yearlyProductDetails != null }

        val state = viewModel.state.value
        assertEquals("mar25_ondemand_iap", state.monthlyProductDetails!!.c)
        assertEquals("mar25_splash_yearly", state.yearlyProductDetails!!.c)
        // Compared as sets, so the order of the map's keys does not matter.
        assertEquals(setOf("mar25_splash_yearly", "mar25_ondemand_iap"), viewModel.productDetailsLiveData.value!!.keys)
        assertTrue(state.yearlyProductDetails!!.h!!.any { it.a == "yearly-freetrial" })
    }

    @Test
    fun anUnpaidUserStaysFreeAndTheFlowEndsUnpaid() {
        val updates = mutableListOf<Int>()
        // The observer does nothing; it only keeps the LiveData active while the test reads
        // status.value.
        viewModel.status.observeForever { }
        viewModel.checkPurchases()
        // Null means no answer yet, and false is the unpaid answer checked next.
        idleUntil { viewModel.status.value != null }
        assertEquals(false, viewModel.status.value)

        viewModel.loadProducts()
        idleUntil { viewModel.state.value.yearlyProductDetails != null }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // observeForever also delivers a value that is already set, so an empty list later means
        // no error was posted before the launch either.
        viewModel.errorLiveData.observeForever { updates.add(-1) }
        viewModel.launchPurchase(activity, viewModel.state.value.yearlyProductDetails!!, "yearly-freetrial")
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(updates.isEmpty())
        assertTrue(viewModel.purchasesLiveData.value.isNullOrEmpty())
        assertFalse(viewModel.billingEvent.value == true)
    }

    @Test
    fun aPurchaseTheTestPutsInTheStoreMakesPremiumAndIsAcknowledged() {
        // The purchase is built with acknowledged false, so the last checks show that the restore
        // path acknowledged it.
        val purchase = Purchase(
            """{"orderId":"GPA.0000-0000","packageName":"com.obdatix.proxy.unblock.safe.fast.secure.vpn",
               "productId":"mar25_ondemand_iap","productIds":["mar25_ondemand_iap"],"purchaseState":0,
               "purchaseToken":"test-token","acknowledged":false,"autoRenewing":true}"""
        )
        PurchaseStore.owned.add(purchase)
        viewModel.status.observeForever { }

        viewModel.restorePurchases()
        // billingEvent turning true is taken as the end of the restore; status and purchaseHolder
        // are read only after it.
        idleUntil { viewModel.billingEvent.value == true }

        assertEquals(true, viewModel.status.value)
        assertNotNull(viewModel.purchaseHolder.value)
        assertTrue(purchase.c.getBoolean("acknowledged"))
        assertEquals(true, viewModel.billingEvent.value)
    }
}
