/*
 * Drives the report-problem screen in GraphHostActivity against a LocalServer that is started
 * before each test and closed after it. The test first taps send with an empty message and expects
 * the refusal toast with nothing recorded in server.feedback. It then types a message, taps send
 * again and polls until the thanks toast shows. Last, it checks that exactly one post reached the
 * server, carrying the support chat id and a data object with the message, the OtherIssue feedback
 * type and the free user type.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.feedback_fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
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

@RunWith(RobolectricTestRunner::class)
class FeedBackFragmentTest {
    private lateinit var server: LocalServer

    @Before
    fun startServer() {
        // A new server is built for every test, so each test starts from its own instance.
        server = LocalServer(JsonObject()).start()
    }

    @After
    fun stopServer() {
        server.close()
    }

    @Test
    fun emptyMessageIsRefusedAndAFilledOneIsPosted() {
        val activity = GraphHostActivity.start(R.id.reportProblemDialogFragment)

        activity.findViewById<View>(R.id.btnSend).performClick()
        assertEquals(activity.getString(R.string.pleaseEnterYourFeedbackMessage), ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedback.isEmpty())

        activity.findViewById<EditText>(R.id.messageInput).setText("Ads cover the connect button")
        activity.findViewById<View>(R.id.btnSend).performClick()
        // Once the post is answered the form is cleared and the user thanked.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ShadowToast.getTextOfLatestToast() == activity.getString(R.string.feedback_sent)) break
            // The post is answered in real time, so looper idling alone is not enough. The loop
            // allows up to 100 rounds of 20 ms, about two seconds, and the assertions run whether
            // or not the toast arrived.
            Thread.sleep(20)
        }
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.findViewById<EditText>(R.id.messageInput).text.toString())

        // single() fails if the refused empty tap had also been posted, so this also proves that
        // only one request went out.
        val post = server.feedback.single()
        assertEquals("support", post.get("chat_id").asString)
        val data = post.getAsJsonObject("data")
        assertEquals("Ads cover the connect button", data.get("message").asString)
        // The test never picks a feedback type, and no premium flag is set, so these are the
        // values the screen sends on its own for a free user.
        assertEquals("OtherIssue", data.get("feedbackType").asString)
        assertEquals("free", data.get("type").asString)
    }
}
