/*
 * Builds MessagingService through Robolectric and feeds it two data-only RemoteMessages made from
 * bundles. It expects one notification in the end, from the promotion, titled from its title field
 * and carrying a content intent. The notification is posted off the main thread after the icon
 * load, so the test polls. Each of up to 30 rounds checks the shadow NotificationManager, sleeps
 * 100 ms of real time and drains the main looper, for about 3 seconds at most.
 */
package com.melvalio.notifications.firebase

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The FCM promo job: a promotion message for an app that isn't installed posts a notification. */
@RunWith(RobolectricTestRunner::class)
class MessagingServiceTest {
    /**
     * Each pair becomes a string extra in the bundle, which the message then exposes as its data.
     */
    private fun message(vararg pairs: Pair<String, String>) = RemoteMessage(Bundle().apply { pairs.forEach { putString(it.first, it.second) } })

    @Test
    fun promotionForAnAppNotInstalledPostsANotificationAndASubscriptionMessageDoesNot() {
        val context = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        val manager = context.getSystemService(NotificationManager::class.java)

        // The subscription message goes first; the final count of exactly 1 shows that it posted
        // nothing.
        service.onMessageReceived(message("is_sub_show" to "true"))
        service.onMessageReceived(
            message(
                "icon" to "file:///no-icon.png", "title" to "Fast VPN", "short_desc" to "Try it", "long_desc" to "Try it now",
                "feature" to "New", "app_url" to "https://play.google.com/store/apps/details?id=com.example.promoted"
            )
        )
        // The icon load fails off the main thread; the notification then goes out without it.
        repeat(30) {
            // return@repeat ends only the current round, so once something is posted the remaining
            // rounds pass without sleeping.
            if (shadowOf(manager).size() > 0) return@repeat
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(1, shadowOf(manager).size())
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Fast VPN", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertTrue(posted.contentIntent != null)
    }
}
