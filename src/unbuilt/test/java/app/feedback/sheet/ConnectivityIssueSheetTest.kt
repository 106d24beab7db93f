package app.feedback.sheet

import android.os.Looper
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment.FeedBackFragment
import com.sun.net.httpserver.HttpServer
import com.valtavo.proxy.unblock.cypher.NativeLib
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
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ConnectivityIssueSheetTest {
    private lateinit var server: HttpServer
    private val received = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        // The support endpoint: records what it is sent and answers like the real one.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/feedback") { exchange ->
            received.add(exchange.requestBody.readBytes().decodeToString())
            val answer = """{"code":200,"status":"ok"}""".toByteArray()
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        System.setProperty(NativeLib.SERVER_URL_SETTING, "http://127.0.0.1:${server.address.port}/")
    }

    @After
    fun stopServer() {
        server.stop(0)
        System.clearProperty(NativeLib.SERVER_URL_SETTING)
    }

    @Test
    fun contactAndIssueAreCheckedThenTheReportIsPosted() {
        val activity = GraphHostActivity.start(R.id.reportProblemDialogFragment)
        val looper = shadowOf(Looper.getMainLooper())
        val screen = activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as FeedBackFragment
        // The screen showing the sheet hands what it sends to its own submitFeedback.
        ConnectivityIssueSheet.feedbackSender = { screen.submitFeedback(it as FeedbackModel) }
        val sheet = ConnectivityIssueSheet()
        sheet.show(screen.childFragmentManager, "")
        looper.idle()
        // The sheet's buttons ignore taps in their first second.
        looper.idleFor(Duration.ofSeconds(2))

        sheet.binding.btnSend.performClick()
        assertEquals(activity.getString(R.string.pleaseEnterYourContact), ShadowToast.getTextOfLatestToast())
        sheet.binding.btnWifi.performClick()
        sheet.binding.btnSend.performClick()
        assertEquals(activity.getString(R.string.pleaseDescribeYourIssueBriefly), ShadowToast.getTextOfLatestToast())
        assertTrue(received.isEmpty())

        sheet.binding.btnSlowConnection.performClick()
        sheet.binding.btnSend.performClick()
        var post: String? = null
        for (i in 0 until 100) {
            looper.idle()
            post = received.poll(50, TimeUnit.MILLISECONDS)
            if (post != null) break
        }
        assertTrue(post!!, post.contains("\"feedbackType\":\"ConnectivityIssue\""))
        assertTrue(post, post.contains("\"network\":\"Wi-Fi\""))
        assertTrue(post, post.contains("\"message\":\"Slow connection\""))
        assertTrue(sheet.dialog == null || !sheet.dialog!!.isShowing)
    }
}
