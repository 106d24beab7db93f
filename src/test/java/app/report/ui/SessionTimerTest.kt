/*
 * Runs TaskRunnable kind 7 directly against an OpenVPNService built by Robolectric, with a
 * CONNECTED state intent. It then checks what that run leaves behind: the connection state holder,
 * preferences, the service's timers and a broadcast. setUp initialises AppPreferences, clears
 * OpenVPNService.K and registers a receiver for connectionState, so each test starts without a
 * leftover holder. tearDown cancels any countdown and unregisters the receiver. Time moves only
 * through the paused main looper, so countdown ticks and broadcast delivery happen exactly when
 * the test idles it.
 */
package app.report.ui

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import app.connection.state.ConnectionStateHolder
import app.consumer.ConsumerAction
import app.holder.TaggedHolder
import app.runnable.AppPreferences
import app.splash.SplashCountdownTimer
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.c_2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * TaskRunnable kind 7, what the OpenVPN engine runs once a tunnel is up: a free user's session
 * counts down from the stored free time (SplashCountdownTimer kind 2) and ends the session at 0; a
 * premium user's session gets the count-up timer. Either way the status broadcast reaches the app.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionTimerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var service: OpenVPNService
    /**
     * Collects every connectionState broadcast delivered to the receiver; both tests expect
     * exactly one.
     */
    private val received = ArrayList<Intent>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            received.add(intent)
        }
    }

    @Before
    fun setUp() {
        AppPreferences.init(context)
        // Cleared so a holder left by an earlier test cannot be mistaken for one created here.
        OpenVPNService.K = null
        service = Robolectric.buildService(OpenVPNService::class.java).create().get()
        // Not exported, so only broadcasts sent from within the app reach this receiver.
        context.registerReceiver(receiver, IntentFilter("connectionState"), Context.RECEIVER_NOT_EXPORTED)
    }

    @After
    fun tearDown() {
        (OpenVPNService.K?.timer as SplashCountdownTimer?)?.cancel()
        OpenVPNService.K = null
        context.unregisterReceiver(receiver)
    }

    private fun connected() {
        TaskRunnable(7, service, Intent("connectionState").putExtra("state", "CONNECTED")).run()
    }

    @Test
    fun freeSessionCountsDownWarnsAndEndsAtZero() {
        AppPreferences.setRemainingTime(123000L)
        connected()

        assertEquals(ConnectionStatus.CONNECTED, ConnectionStateHolder.state)
        // The default of -1 tells a missing key apart from the 1 that a connected session writes.
        assertEquals(1, AppPreferences.prefs!!.getInt("connection_report", -1))
        val holder = OpenVPNService.K
        assertNotNull(holder)
        assertTrue(holder!!.timer is SplashCountdownTimer)
        assertSame(service, (holder.onTick as TaggedHolder).value)
        assertNull(service.e)
        // The broadcast is delivered through the main looper, so received stays empty until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("CONNECTED", received.single().getStringExtra("state"))

        // Each tick moves a second from the free time to the connected time and shows the time left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        // After one second of looper time, 2000 ms have moved from the free time (123000 to
        // 121000) to the connected time, while the label reads 00:02:02, one second above the
        // stored remainder.
        assertEquals(121000L, AppPreferences.getRemainingTime())
        assertEquals(2000L, AppPreferences.getConnectedTime())
        assertEquals("00:02:02", c_2.time)
        assertFalse(service.C)

        // Two minutes or less left: the warning is posted once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertTrue(service.C)
        val manager = context.getSystemService(NotificationManager::class.java)
        val warning = shadowOf(manager).getNotification(1215)
        assertNotNull(warning)
        assertEquals("timer_ending", warning.channelId)
        // A size of 1 means a single notification, not one per tick.
        assertEquals(1, shadowOf(manager).size())

        // At 0 the countdown clears itself and ends the session.
        OpenVPNService.N = true
        // 121000 ms of looper time runs the remaining free time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(121000))
        assertNull(OpenVPNService.K)
        assertFalse(OpenVPNService.N)
        assertEquals("DISCONNECTED", OpenVPNService.state)
        // Still one notification after the session ends: no second warning was posted.
        assertEquals(1, shadowOf(manager).size())
    }

    @Test
    fun premiumSessionGetsTheCountUpTimer() {
        AppPreferences.prefs!!.edit().putBoolean("premium_user", true).apply()
        connected()

        // A premium session leaves K null; the service's count-up timer e is set instead, running
        // and bound to the main looper.
        assertNull(OpenVPNService.K)
        val timer = service.e
        assertNotNull(timer)
        assertTrue(timer!!.running)
        assertTrue(timer.onFinished is ConsumerAction)
        assertSame(Looper.getMainLooper(), timer.handler!!.looper)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("CONNECTED", received.single().getStringExtra("state"))
    }
}
