// Stand-in for the OpenVPN engine's management session (merged into DispatchTask kind 8; R8 moved it to app.vpn):
// setProxy hands the engine a proxy (type, host, port, whether it needs a password); listener is its Orbot status
// listener; stopRequested asks the session's loop to end. Only the members the apps use.
package app.vpn

import de.blinkt.openvpn.core.OpenVPNService

class VpnSession(@JvmField val listener: Any? = null) {
    @JvmField
    var proxy: String? = null

    /** Set to ask the session to end; the session's loop ends once it sees it. */
    @JvmField
    @Volatile
    var stopRequested: Boolean = false

    fun setProxy(type: Int, host: String, port: String, needsAuth: Boolean) {
        proxy = "proxy $type $host $port" + if (needsAuth) " auto" else ""
    }

    companion object {
        /** Whether a tunnel is up or being brought up. */
        @JvmStatic
        fun isActive(): Boolean = OpenVPNService.N
    }
}
