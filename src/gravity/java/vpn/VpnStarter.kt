package vpn

import android.app.Activity
import de.blinkt.openvpn.core.OpenVPNService

/** Hands a server's OpenVPN profile to the engine, which brings the tunnel up and reports its states; the session is counted. */
object VpnStarter {
    @JvmStatic
    fun startVpn(activity: Activity, config: String, name: String) {
        counter?.let { OpenVPNService.byteCountListeners.remove(it) }
        counter = SessionCounter(activity.applicationContext).also { OpenVPNService.byteCountListeners.add(it) }
        OpenVPNService.start(activity, config, name)
    }

    @JvmStatic
    fun stopVpn() {
        OpenVPNService.stop()
        counter?.let { OpenVPNService.byteCountListeners.remove(it) }
        counter = null
    }

    /** Counts the running session for the report. */
    private var counter: SessionCounter? = null
}
