package app.ui2

import de.blinkt.openvpn.core.OpenVPNService

/** Stops the VPN engine (StopConnection). */
object BaseConnectionActivity {
    fun disconnect() {
        OpenVPNService.stop()
    }
}
