package vpn

import android.app.Activity
import de.blinkt.openvpn.core.OpenVPNService

/** Hands a server's OpenVPN profile to the engine, which brings the tunnel up and reports its states. */
object VpnStarter {
    @JvmStatic
    fun startVpn(activity: Activity, config: String, name: String) {
        OpenVPNService.start(activity, config, name)
    }

    @JvmStatic
    fun stopVpn() {
        OpenVPNService.stop()
    }
}
