/*
 * Binds ServerCityAdapter to a real RecyclerView in a Robolectric activity, then checks the rows
 * it produces and the callback on a tap. The adapter is built with the current server and a lambda
 * that collects picks, and its list is set before the RecyclerView attaches. The view is measured
 * and laid out by hand at 1080 by 1920 px so the rows are created at once. Rows are read back
 * through ServerCityItemBinding.bind on each child.
 */
package app.servers

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.server.ServerModel
import app.ui.binding.ServerCityItemBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.view.View

/** An expanded country's city rows: the chosen server is marked, premium ones carry the mark, a tap hands the server on. */
@RunWith(RobolectricTestRunner::class)
class ServerCityAdapterTest {

    @Test
    fun cityRowsShowAndATapPicksTheServer() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frankfurt = ServerModel(serverId = 101, countryName = "Germany", cityName = "Frankfurt", type = "free")
        val berlin = ServerModel(serverId = 102, countryName = "Germany", cityName = "Berlin", type = "premium")
        val picked = ArrayList<Any?>()
        // frankfurt is passed as the current server, and only its row ends up checked; each tap's
        // server is appended to picked.
        val adapter = ServerCityAdapter(frankfurt) { picked.add(it) }
        adapter.serverCityList = listOf(frankfurt, berlin)
        val recycler = RecyclerView(activity)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = adapter
        activity.setContentView(FrameLayout(activity).apply { addView(recycler, 1080, 1920) })
        // The explicit measure and layout create the row views now instead of waiting for a frame
        // that never comes.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)

        assertEquals(2, recycler.childCount)
        val rows = (0 until 2).map { ServerCityItemBinding.bind(recycler.getChildAt(it)) }
        assertEquals(listOf("Frankfurt", "Berlin"), rows.map { it.cityName.text.toString() })
        assertTrue(rows[0].selected.isChecked)
        assertFalse(rows[1].selected.isChecked)
        // type "premium" shows the premium mark on Berlin's row, while type "free" hides it with
        // GONE.
        assertEquals(View.VISIBLE, rows[1].premium.visibility)
        assertEquals(View.GONE, rows[0].premium.visibility)

        rows[1].root.performClick()
        // The idle lets any work posted by the click run before the picks are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, picked.size)
        // assertSame: the callback receives the very ServerModel from the list, not an equal copy.
        assertSame(berlin, picked[0])
    }
}
