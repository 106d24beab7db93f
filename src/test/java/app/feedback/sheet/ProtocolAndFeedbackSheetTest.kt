/*
 * Checks two feedback sheets shown over GraphHostActivity at the settings destination.
 * ProtocolSheet refuses to send until a protocol is picked. FeedbackSheet refuses an empty message
 * and trims the one it sends. Both post to a LocalServer started fresh before each test. posted
 * waits for that post by draining the main looper and sleeping between checks, since the request
 * runs off the main thread.
 */
package app.feedback.sheet

import android.os.Looper
import com.google.gson.JsonObject
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import hosts.GraphHostActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.LocalServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProtocolAndFeedbackSheetTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        server = LocalServer(JsonObject()).start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    /** Runs the main looper until the local server has a feedback post, then gives its data. */
    private fun posted(): JsonObject {
        val looper = shadowOf(Looper.getMainLooper())
        // At most 100 rounds of 20 ms; if nothing has arrived by then, single() throws and the
        // test fails.
        for (i in 0 until 100) {
            looper.idle()
            if (server.feedback.isNotEmpty()) break
            Thread.sleep(20)
        }
        return server.feedback.single().getAsJsonObject("data")
    }

    @Test
    fun aProtocolMustBeChosenBeforeTheRequestGoes() {
        val activity = GraphHostActivity.start(R.id.settingsFragment)
        val looper = shadowOf(Looper.getMainLooper())
        val sheet = ProtocolSheet()
        sheet.show(activity.supportFragmentManager, "")
        looper.idle()
        looper.idleFor(Duration.ofSeconds(2))

        sheet.binding.btnSend.performClick()
        assertEquals(activity.getString(R.string.pleaseSelectAProtocol), ShadowToast.getTextOfLatestToast())
        // The extra idle gives any request posted by the refused tap a chance to run before the
        // empty check.
        looper.idle()
        assertTrue(server.feedback.isEmpty())

        sheet.binding.btnWireguard.performClick()
        sheet.binding.btnSend.performClick()
        val data = posted()
        assertEquals("NewProtocol", data.get("feedbackType").asString)
        // The WireGuard choice is sent as the message text "WireGuard", with feedbackType
        // NewProtocol.
        assertEquals("WireGuard", data.get("message").asString)
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyFeedbackMessageIsRefused() {
        val activity = GraphHostActivity.start(R.id.settingsFragment)
        val looper = shadowOf(Looper.getMainLooper())
        // message is set on the class before the sheet is created, and the sheet shows it as its
        // title.
        FeedbackSheet.message = "Too many ads?"
        val sheet = FeedbackSheet()
        sheet.show(activity.supportFragmentManager, "")
        looper.idle()
        assertEquals("Too many ads?", sheet.binding.titleText.text.toString())

        sheet.binding.btnSend.performClick()
        assertEquals(activity.getString(R.string.pleaseEnterYourFeedbackMessage), ShadowToast.getTextOfLatestToast())
        sheet.binding.messageInput.setText("  fewer please ")
        sheet.binding.btnSend.performClick()
        // The input "  fewer please " is sent as "fewer please", so surrounding spaces are trimmed
        // before posting.
        assertEquals("fewer please", posted().get("message").asString)
    }
}
