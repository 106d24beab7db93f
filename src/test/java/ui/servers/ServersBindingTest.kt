/*
 * Inflates the server screen and server list page bindings in a Robolectric AppCompatActivity. It
 * checks that each bound view has the expected fixed id and sits where expected: the screen is
 * attached to the given parent, and the page's recycler sits directly inside its swipe refresh
 * layout.
 */
package ui.servers

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ServersBinding
import app.ui.binding.ServersListBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The server list layouts hold every view their hand-written inflaters look up, under the ids the code names. */
@RunWith(RobolectricTestRunner::class)
class ServersBindingTest {

    @Test
    fun screenAndPageLayoutsInflate() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val parent = FrameLayout(activity)

        // With attachToParent set to true, the root's parent must be the FrameLayout.
        val screen = ServersBinding.inflate(activity.layoutInflater, parent, true)
        assertSame(parent, screen.root.parent)
        assertEquals(2131362715, screen.viewPager.id)
        assertEquals(2131362716, screen.tabLayout.id)
        assertEquals(2131361959, screen.btnRequestServer.id)

        // This page is inflated with no parent and is not attached.
        val page = ServersListBinding.inflate(activity.layoutInflater, null, false)
        assertEquals(2131362717, page.recycler.id)
        assertSame(page.swipeRefreshLayout, page.recycler.parent)
    }
}
