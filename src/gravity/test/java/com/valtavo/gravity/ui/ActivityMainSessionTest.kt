/*
 * Starts ActivityMain under Robolectric and reads the app's _gravity preferences to check session
 * counting. A launcher start sets SESSION_ID, both premium session flags and LAST_SESSION_TIME,
 * and a second launch raises the count to 2. A stored time 25 hours old resets the count to 1, and
 * a start without the launcher intent leaves the count unset.
 */
package com.valtavo.gravity.ui

import android.content.Context
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each launcher start of a free user counts a session; a start within the session length goes on counting. */
@RunWith(RobolectricTestRunner::class)
class ActivityMainSessionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The file name is built from the package name, so the test reads what the activity stored.
     */
    private val prefs = app.getSharedPreferences("${app.packageName}_gravity", Context.MODE_PRIVATE)

    private fun launch() {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, ActivityMain::class.java)
        // Each launch runs the full lifecycle through destroy, so two calls are two separate
        // starts.
        Robolectric.buildActivity(ActivityMain::class.java, intent).setup().pause().stop().destroy()
    }

    @Test
    fun launcherStartsCountSessions() {
        val before = System.currentTimeMillis()
        launch()
        assertEquals(1, prefs.getInt("SESSION_ID", 0))
        assertTrue(prefs.getBoolean("IS_FIRST_SESSION_PREMIUM", false))
        assertTrue(prefs.getBoolean("IS_THIRD_SESSION_PREMIUM", false))
        // before is taken ahead of the launch, so any time the activity stores must be at or after
        // it.
        assertTrue(prefs.getLong("LAST_SESSION_TIME", 0L) >= before)

        launch()
        assertEquals(2, prefs.getInt("SESSION_ID", 0))
    }

    @Test
    fun aStartAfterTheSessionExpiredBeginsAgainAtOne() {
        // 25 × 3,600,000 ms is 25 hours back, treated here as past the session length, so the
        // count goes back to 1 instead of going on from 5 to 6.
        prefs.edit().putInt("SESSION_ID", 5).putLong("LAST_SESSION_TIME", System.currentTimeMillis() - 25 * 3600_000L).apply()
        launch()
        assertEquals(1, prefs.getInt("SESSION_ID", 0))
    }

    @Test
    fun aStartWithoutTheLauncherIntentIsNotCounted() {
        // No intent is given, so there is no launcher category, and SESSION_ID stays at the
        // default 0.
        Robolectric.buildActivity(ActivityMain::class.java).setup()
        assertEquals(0, prefs.getInt("SESSION_ID", 0))
    }
}
