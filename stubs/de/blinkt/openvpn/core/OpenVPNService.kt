// Stand-in for the OpenVPN engine's service (de.blinkt.openvpn.core.OpenVPNService, the apps' own fork of it): not the engine,
// only the members the apps call (a VpnService, as the engine's is). The state flags are the engine's static ones under the names the app code gives them.
// It acts as the device would: it takes a profile, reports CONNECTING, then CONNECTED once the profile names a server
// (TIMEOUT when it names none; the VPN app's fork calls that FAILED), DISCONNECTED on stop, to the status hub c_2 (the VPN app)
// and as the local broadcast "connectionState" (extra "state", the second app), and counts the device's bytes (TrafficStats)
// while up, telling them to its byte-count listeners each second. It keeps the apps a profile leaves outside the tunnel.
package de.blinkt.openvpn.core

import android.content.Context
import android.content.Intent
import android.app.PendingIntent
import android.content.res.Resources
import android.net.VpnService
import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import android.os.Process
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.misc.CountdownHolder
import app.timer.CountdownTimer
import app.vpn.VpnSession
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

class OpenVPNService : VpnService() {
    companion object {
        /** A tunnel is up (or being brought up): the app stops it instead of connecting. */
        @JvmField
        var N: Boolean = false

        /** The service is running a tunnel (the engine's handles are in app.vpn.VpnState). */
        @JvmField
        var J: Boolean = false

        /** Set while a connection attempt has not reached CONNECTING yet. */
        @JvmField
        var O: Boolean = false

        /** Set once the connect interstitial has started loading. */
        @JvmField
        var Q: Boolean = false

        /** The id of the server the next connection goes to. */
        @JvmField
        var R: String? = null

        /** The state last reported; DISCONNECTED while no tunnel is up. */
        @JvmStatic
        var state: String = "DISCONNECTED"
            private set

        /** The name of the profile running. */
        @JvmStatic
        var profileName: String? = null
            private set

        /** Told (bytes in, bytes out, bytes in per second, bytes out per second) each second while connected. */
        @JvmStatic
        val byteCountListeners: MutableList<(Long, Long, Long, Long) -> Unit> = mutableListOf()

        /** How long the engine takes to bring a tunnel up, and to give up on a profile without a server. */
        const val CONNECT_DELAY_MS = 1500L

        private val handler by lazy { Handler(Looper.getMainLooper()) }
        private var context: Context? = null
        private var startIn = 0L
        private var startOut = 0L
        private var lastIn = 0L
        private var lastOut = 0L

        /** The packages the running tunnel leaves out (the VPN builder's disallowed applications). */
        @JvmStatic
        var disallowedApps: Set<String> = emptySet()
            private set

        /** Brings up a tunnel with the OpenVPN [profile] (its text) under [name], leaving the apps [disallowed] outside it. */
        @JvmStatic
        fun start(context: Context, profile: String, name: String, disallowed: Set<String> = emptySet()) {
            handler.removeCallbacksAndMessages(null)
            this.context = context.applicationContext
            profileName = name
            disallowedApps = disallowed
            N = true
            report("CONNECTING")
            val remote = profile.lines().map { it.trim() }.firstOrNull { it.startsWith("remote ") }
            handler.postDelayed({
                if (remote == null) {
                    N = false
                    report("TIMEOUT")
                } else {
                    startIn = rx(); startOut = tx(); lastIn = startIn; lastOut = startOut
                    report("CONNECTED")
                    // The engine fork's step on CONNECTED, with the running service and its state intent.
                    onConnected?.let { step ->
                        val service = OpenVPNService().also { it.attach(context.applicationContext) }
                        handler.post(step(service, Intent("connectionState").putExtra("state", "CONNECTED")))
                    }
                    handler.postDelayed(::countBytes, 1000L)
                }
            }, CONNECT_DELAY_MS)
        }

        /** Takes the tunnel down. */
        @JvmStatic
        fun stop() {
            handler.removeCallbacksAndMessages(null)
            N = false
            profileName = null
            report("DISCONNECTED")
        }

        private fun countBytes() {
            val inNow = rx()
            val outNow = tx()
            byteCountListeners.toList().forEach { it(inNow - startIn, outNow - startOut, inNow - lastIn, outNow - lastOut) }
            c_2.updateByteCount(inNow - startIn, outNow - startOut, inNow - lastIn, outNow - lastOut)
            lastIn = inNow
            lastOut = outNow
            handler.postDelayed(::countBytes, 1000L)
        }

        private fun rx() = TrafficStats.getUidRxBytes(Process.myUid()).coerceAtLeast(0L)

        private fun tx() = TrafficStats.getUidTxBytes(Process.myUid()).coerceAtLeast(0L)

        private fun report(newState: String) {
            state = newState
            c_2.updateState(if (newState == "TIMEOUT") "FAILED" else newState)
            val context = context ?: return
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("connectionState").putExtra("state", newState))
        }

        /**
         * [bytes] as a short text in binary units ("1.5 MiB"); with [speed], as a rate in bits ("12 kbit/s").
         */
        @JvmStatic
        fun humanReadableByteCount(bytes: Long, speed: Boolean, res: Resources): String {
            val value = if (speed) bytes * 8 else bytes
            val unit = if (speed) 1000.0 else 1024.0
            val suffix = if (speed) "bit/s" else "B"
            if (value < unit) return "$value $suffix"
            val exp = (ln(value.toDouble()) / ln(unit)).toInt().coerceAtMost(4)
            val prefix = "kMGT"[exp - 1].let { if (speed) it.toString() else it.uppercaseChar() + "i" }
            return String.format(Locale.getDefault(), "%.1f %s%s", value / unit.pow(exp), prefix, suffix)
        }

        /** What the app's engine code runs once a tunnel is up (the VPN app: its session timer, TaskRunnable(7)). */
        @JvmStatic
        var onConnected: ((OpenVPNService, Intent) -> Runnable)? = null

        /** The free session's countdown while one runs (its holder), null otherwise. */
        @JvmField
        var K: CountdownHolder? = null

        /** Ends [service]'s tunnel, as when its session time is up. */
        @JvmStatic
        fun b(service: OpenVPNService) {
            stop()
        }
    }

    /** A handler whose queued callbacks belong to the connection attempt; cleared once connected. */
    @JvmField
    var b: Handler? = null

    /** The premium users' count-up session timer while one runs. */
    @JvmField
    var e: CountdownTimer? = null

    /** Set once the "time is ending" notification has been posted for this session. */
    @JvmField
    var C: Boolean = false

    /** The running OpenVPN session, while the engine runs one. */
    @JvmField
    var u: VpnSession? = null

    /** The service runs in the app's process, on the application's context. */
    fun attach(context: Context) = attachBaseContext(context)

    /** The intent a tap on the engine's notifications sends: it opens the app. */
    fun g(): PendingIntent {
        val launch = packageManager.getLaunchIntentForPackage(packageName) ?: Intent().setPackage(packageName)
        return PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }
}
