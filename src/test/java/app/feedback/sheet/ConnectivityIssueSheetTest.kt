/*
 * Shows ConnectivityIssueSheet over a GraphHostActivity opened at the problem-report destination,
 * and checks the order of its validation and the report it posts. Send first needs a network
 * choice, then an issue choice, with a toast for each missing one and nothing posted. Once both
 * are chosen, the post reaches the LocalServer off the main thread, so the test alternates looper
 * idles with short real sleeps until a feedback entry arrives.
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
class ConnectivityIssueSheetTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        // An empty JsonObject config is enough, since this test only reads what the server
        // collects in feedback.
        server = LocalServer(JsonObject()).start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    @Test
    fun contactAndIssueAreCheckedThenTheReportIsPosted() {
        val activity = GraphHostActivity.start(R.id.reportProblemDialogFragment)
        val looper = shadowOf(Looper.getMainLooper())
        // The sheet's own sender (ConfigLambda(6)) posts to the local server.
        val sheet = ConnectivityIssueSheet()
        sheet.show(activity.supportFragmentManager, "")
        looper.idle()
        // The sheet's choices ignore taps in their first second.
        looper.idleFor(Duration.ofSeconds(2))

        sheet.binding.btnSend.performClick()
        assertEquals(activity.getString(R.string.pleaseEnterYourContact), ShadowToast.getTextOfLatestToast())
        sheet.binding.btnWifi.performClick()
        sheet.binding.btnSend.performClick()
        assertEquals(activity.getString(R.string.pleaseDescribeYourIssueBriefly), ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedback.isEmpty())

        sheet.binding.btnSlowConnection.performClick()
        sheet.binding.btnSend.performClick()
        // Up to 100 rounds of 20 ms, about two seconds, before single() fails on an empty list.
        for (i in 0 until 100) {
            looper.idle()
            if (server.feedback.isNotEmpty()) break
            Thread.sleep(20)
        }
        val data = server.feedback.single().getAsJsonObject("data")
        assertEquals("ConnectivityIssue", data.get("feedbackType").asString)
        assertEquals("Wi-Fi", data.get("network").asString)
        assertEquals("Slow connection", data.get("message").asString)
        // After a successful send, the sheet's dialog is either gone or no longer showing.
        assertTrue(sheet.dialog == null || !sheet.dialog!!.isShowing)
    }
}
