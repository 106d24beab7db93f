package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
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
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeedBackFragmentTest {
    private lateinit var server: HttpServer
    private val received = LinkedBlockingQueue<String>()

    @Before
    fun startServer() {
        // The support endpoint: records what it is sent and answers like the real one.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/feedback") { exchange ->
            received.add(exchange.requestURI.toString() + " " + exchange.requestBody.readBytes().decodeToString())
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
    fun emptyMessageIsRefusedAndAFilledOneIsPosted() {
        val activity = GraphHostActivity.start(R.id.reportProblemDialogFragment)

        activity.findViewById<View>(R.id.btnSend).performClick()
        assertEquals(activity.getString(R.string.pleaseEnterYourFeedbackMessage), ShadowToast.getTextOfLatestToast())
        assertTrue(received.isEmpty())

        activity.findViewById<EditText>(R.id.messageInput).setText("Ads cover the connect button")
        activity.findViewById<View>(R.id.btnSend).performClick()
        var post: String? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            post = received.poll(50, TimeUnit.MILLISECONDS)
            if (post != null) break
        }
        assertTrue(post!!, post.startsWith("/feedback?chat_id=support "))
        assertTrue(post, post.contains("\"message\":\"Ads cover the connect button\""))
        assertTrue(post, post.contains("\"feedbackType\":\"OtherIssue\""))
        assertTrue(post, post.contains("\"type\":\"free\""))

        // Once the post is answered the form is cleared and the user thanked.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() == activity.getString(R.string.feedback_sent)) break
            Thread.sleep(20)
        }
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.findViewById<EditText>(R.id.messageInput).text.toString())
    }
}
