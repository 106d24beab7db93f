/*
 * Inflates the activity layout through ActivityVpnBindingInflater with a bare AppCompatActivity's
 * inflater. It then checks that the fragment container carries the navigation host id and sits
 * directly under the binding's root.
 */
package app.tasks

import androidx.appcompat.app.AppCompatActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric

@RunWith(RobolectricTestRunner::class)
class ActivityVpnBindingInflaterTest {

    @Test
    fun activityLayoutHoldsTheNavigationHost() {
        // A plain AppCompatActivity is enough to supply a themed inflater for the layout.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = ActivityVpnBindingInflater(activity.layoutInflater)
        assertEquals(R.id.nav_host_fragment_activity_main, binding.fragmentContainer.id)
        assertEquals(binding.root, binding.fragmentContainer.parent)
    }
}
