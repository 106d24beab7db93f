// Stand-in for the OpenVPN engine's service (de.blinkt.openvpn.core.OpenVPNService, the apps' own fork of it): not the engine,
// only the members the second app calls. The state flags are the engine's static ones under the names the app code gives them.
package de.blinkt.openvpn.core

import android.content.res.Resources
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

class OpenVPNService {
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
    }
}
