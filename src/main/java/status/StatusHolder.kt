package status

import de.blinkt.openvpn.core.OpenVPNService

/** The VPN engine's state as last reported (CONNECTING, CONNECTED, DISCONNECTED, …). */
object StatusHolder {
    val status: String
        get() = OpenVPNService.state
}
