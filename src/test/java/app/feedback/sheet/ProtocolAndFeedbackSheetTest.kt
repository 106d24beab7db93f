package app.feedback.sheet

import android.os.Looper
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import hosts.GraphHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProtocolAndFeedbackSheetTest {

    @Test
    fun aProtocolMustBeChosenBeforeTheRequestGoes() {
        val activity = GraphHostActivity.start(R.id.settingsFragment)
        val looper = shadowOf(Looper.getMainLooper())
        val sent = ArrayList<Any?>()
        ProtocolSheet.protocolSender = { sent.add(it) }
        val sheet = ProtocolSheet()
        sheet.show(activity.supportFragmentManager, "")
        looper.idle()
        looper.idleFor(Duration.ofSeconds(2))

        sheet.binding.btnSend.performClick()
        assertEquals(activity.getString(R.string.pleaseSelectAProtocol), ShadowToast.getTextOfLatestToast())
        assertTrue(sent.isEmpty())

        sheet.binding.btnWireguard.performClick()
        sheet.binding.btnSend.performClick()
        looper.idle()
        assertEquals("WireGuard", (sent.single() as com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel).message)
        assertEquals(activity.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyFeedbackMessageIsRefused() {
        val activity = GraphHostActivity.start(R.id.settingsFragment)
        val looper = shadowOf(Looper.getMainLooper())
        val sent = ArrayList<Any?>()
        FeedbackSheet.feedbackSender = { sent.add(it) }
        FeedbackSheet.message = "Too many ads?"
        val sheet = FeedbackSheet()
        sheet.show(activity.supportFragmentManager, "")
        looper.idle()
        assertEquals("Too many ads?", sheet.binding.titleText.text.toString())

        sheet.binding.btnSend.performClick()
        assertEquals(activity.getString(R.string.pleaseEnterYourFeedbackMessage), ShadowToast.getTextOfLatestToast())
        sheet.binding.messageInput.setText("  fewer please ")
        sheet.binding.btnSend.performClick()
        looper.idle()
        assertEquals("fewer please", (sent.single() as com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto.FeedbackModel).message)
    }
}
