/*
 * Calls c_2.s with a bare activity and a counting callback, then inspects the latest dialog. The
 * test expects a showing BottomSheetDialog titled for a missing connection. Its positive button,
 * tapped once the clock has moved a second, should call back once and close the sheet.
 */
package com.bumptech.glide

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommonHelpersTest {

    @Test
    fun retrySheetShowsAndItsRetryButtonCallsBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var retries = 0
        // The lambda only counts, so any extra callback would show as a count above 1.
        c_2.s(activity) { retries++ }

        val dialog = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(dialog.isShowing)
        assertEquals("No internet connection", dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        // The button ignores taps within a second of the last one (and of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The tap comes after the clock moves, so it falls outside the one-second window.
        dialog.findViewById<TextView>(R.id.btnPositive)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, retries)
        assertFalse(dialog.isShowing)
    }
}
