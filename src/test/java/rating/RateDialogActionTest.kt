/*
 * Shows RateDialogFragment in a plain FragmentActivity, checks that its rating bar has five
 * children, and checks that RateDialogAction with argument 1 dismisses it.
 */
package rating

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rate sheet shows its five stars, and RateDialogAction(1) (after a high rating) closes it. */
@RunWith(RobolectricTestRunner::class)
class RateDialogActionTest {

    @Test
    fun rateSheetShowsStarsAndHighRatingActionClosesIt() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app theme is set before the sheet is shown, so its views inflate with the app's
        // styles.
        activity.setTheme(R.style.AppTheme)
        val sheet = RateDialogFragment()
        sheet.show(activity.supportFragmentManager, "rate")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sheet.isAdded)
        assertEquals(5, sheet.binding!!.ratingBar.childCount)

        RateDialogAction(sheet, 1).invoke()
        // The dismissal is processed on the main looper, so isAdded turns false only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(sheet.isAdded)
    }
}
