// Part of the OpenVPN engine stand-in: the engine's running OpenVPN session (its process thread), which
// R8 moved to app.vpn. Only the members the apps use.
package app.vpn

import de.blinkt.openvpn.core.OpenVPNService

class VpnSession {
    /** Set to ask the session to end; the session's loop ends once it sees it. */
    @JvmField
    @Volatile
    var stopRequested: Boolean = false

    companion object {
        /** Whether a tunnel is up or being brought up. */
        @JvmStatic
        fun isActive(): Boolean = OpenVPNService.N
    }
}
