/*
 * Inflates both rating bindings under the app theme and lays the card out at a fixed width so its
 * stars get real bounds. It then sends a synthetic down and up pair at the fourth star's centre
 * and records every rating and fromUser pair the listener hears, so both the value and its source
 * are checked in order.
 */
package app.ui.binding

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.OnRatingChangeListener
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.shared_components.custom_views.rating_bar.ScaleRatingBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The rating card and sheet inflate with their ScaleRatingBar; a tap on the card's fourth star
 * reports 4 as the user's rating, and a rating set from code is reported as not from the user.
 */
@RunWith(RobolectricTestRunner::class)
class RatingBindingTest {

    /**
     * Sends ACTION_DOWN then ACTION_UP at one point with equal down and event times and no meta
     * state, recycling each event after dispatch. The coordinates are in the bar's own space
     * because the events go to the bar directly.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(time, time, action, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun tapOnFourthStarReportsFourFromUser() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before inflation so the attributes the layouts refer to resolve.
        activity.setTheme(R.style.AppTheme)
        val inflater = LayoutInflater.from(activity)
        val card = RatingCardBinding.inflate(inflater)
        val sheet = RatingItemBinding.inflate(inflater)
        assertEquals(5, (sheet.ratingBar as ScaleRatingBar).childCount)

        val bar = card.ratingBar as ScaleRatingBar
        val heard = mutableListOf<Pair<Float, Boolean>>()
        bar.setOnRatingChangeListener(OnRatingChangeListener { rating, fromUser -> heard.add(rating to fromUser) })
        val root = card.root
        // Exactly 1080 px wide with the height left unconstrained, so the card takes its natural
        // height; before layout every star would have zero bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        assertEquals(5, bar.childCount)

        val fourth = bar.getChildAt(3)
        // Index 3 is the fourth of the five stars; the tap point is its horizontal centre at the
        // bar's vertical middle.
        tap(bar, (fourth.left + fourth.right) / 2f, bar.height / 2f)
        assertEquals(4f, bar.rating)
        assertEquals(listOf(4f to true), heard)

        // A rating set from code still reaches the listener, appended after the tap's entry with
        // fromUser false.
        bar.setRating(2f)
        assertEquals(listOf(4f to true, 2f to false), heard)
    }
}
