/*
 * Exercises the settings screen inside GraphHostActivity: the premium card's visibility for free
 * and premium users, and navigation from the report and current-location rows and back. Each test
 * starts a fresh host at the settings destination. The navigation tests first advance the looper's
 * clock two seconds so taps are accepted, then click, idle, and compare the NavController's
 * current destination and the fragment now shown.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.settings_fragment

import android.os.Looper
import android.view.View
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment.FeedBackFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import hosts.GraphHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.runnable.AppPreferences
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @Test
    fun reportRowOpensTheReportScreenAndBackReturns() {
        val activity = GraphHostActivity.start(R.id.settingsFragment)
        // A free user sees the premium card.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cardPremium).visibility)

        // The rows ignore taps in the first second; the user taps a moment after the screen shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.btnReportUs).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.reportProblemDialogFragment, activity.navController.currentDestination!!.id)
        // The NavHostFragment is the activity's primary navigation fragment, and its child
        // manager's primary fragment is the screen on top.
        val shown = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
        assertTrue(shown is FeedBackFragment)

        // Leaving goes through the report screen's own back button rather than the system back, so
        // this checks that screen's exit path.
        activity.findViewById<View>(R.id.btnBack).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settingsFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun currentLocationRowOpensMyLocation() {
        val activity = GraphHostActivity.start(R.id.settingsFragment)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<View>(R.id.btnCurrentLocation).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.myLocationBottomFragment, activity.navController.currentDestination!!.id)
        val shown = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment
        assertTrue(shown is LocationFragment)

        // The location screen is left with a plain popBackStack. The btnLanguage check below
        // confirms that the settings view is present again.
        activity.navController.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.settingsFragment, activity.navController.currentDestination!!.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnLanguage).visibility)
    }

    @Test
    fun premiumUserSeesNoPremiumCard() {
        // Preferences are initialised and the flag committed before the host starts, because the
        // card's visibility is asserted straight after start, with no taps.
        RuntimeEnvironment.getApplication().let { AppPreferences.init(it) }
        AppPreferences.prefs!!.edit().putBoolean("premium_user", true).commit()
        val activity = GraphHostActivity.start(R.id.settingsFragment)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cardPremium).visibility)
    }
}
