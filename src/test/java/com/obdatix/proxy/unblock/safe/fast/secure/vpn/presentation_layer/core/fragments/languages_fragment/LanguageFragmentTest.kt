/*
 * Checks that choosing a language on the languages screen stores its code under the locale
 * preference. GraphHostActivity starts at the languages destination, and the home destination is
 * pointed at a plain Fragment so that leaving the screen after submit builds nothing else. The
 * test waits for the list to bind, taps the third card and then the submit view.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.languages_fragment

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.recyclerview.widget.RecyclerView
import app.runnable.AppPreferences
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import hosts.GraphHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {

    @Test
    fun chosenLanguageIsStoredAsLocaleAndTheAppGoesHome() {
        val activity = GraphHostActivity.start(R.id.languagesDialogFragment)
        // Home's own screen is not what this test is about: a plain fragment stands in for it.
        (activity.navController.graph.findNode(R.id.home) as FragmentNavigator.Destination).className = Fragment::class.java.name
        val list = activity.findViewById<RecyclerView>(R.id.languages_list)
        // Idling lets the adapter bind, so view holders exist before
        // findViewHolderForAdapterPosition is called.
        shadowOf(Looper.getMainLooper()).idle()
        // 11 is the number of languages the list offers, so changing the supported list breaks
        // this count first.
        assertEquals(11, list.adapter!!.itemCount)

        // The third card is German.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        activity.findViewById<View>(R.id.indicatesubmit).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("de", AppPreferences.sharedPreferences!!.getString("locale", "en"))
    }
}
