package vpn

import android.content.Context
import android.os.SystemClock
import de.blinkt.openvpn.core.OpenVPNService
import prefs.AppPreferences

/**
 * Keeps the current session's figures for the report while the tunnel is up: the bytes in and out
 * (DOWNLOAD_DATA, UPLOAD_DATA, and as text DOWNLOAD, UPLOAD) and the time connected (DURATION_CURRENT).
 */
class SessionCounter(private val context: Context) : (Long, Long, Long, Long) -> Unit {
    private val start = SystemClock.elapsedRealtime()

    override fun invoke(bytesIn: Long, bytesOut: Long, diffIn: Long, diffOut: Long) {
        val resources = context.resources
        AppPreferences.prefs?.edit()
            ?.putLong("DOWNLOAD_DATA", bytesIn)?.putLong("UPLOAD_DATA", bytesOut)
            ?.putString("DOWNLOAD", OpenVPNService.humanReadableByteCount(bytesIn, false, resources))
            ?.putString("UPLOAD", OpenVPNService.humanReadableByteCount(bytesOut, false, resources))
            ?.putLong("DURATION_CURRENT", SystemClock.elapsedRealtime() - start)?.apply()
    }
}
