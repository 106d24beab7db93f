package com.google.android.play.core.appupdate

/**
 * Which VPN engine holds a live tunnel: o() the shadowsocks one, p() OpenVPN (its engine's flag
 * OpenVPNService.N: a tunnel up or being brought up, which a stop tap ends).
 */
object b_2 {
    @JvmStatic var shadowsocksConnected = false
    @JvmStatic var openVpnConnected: Boolean
        get() = de.blinkt.openvpn.core.OpenVPNService.N
        set(value) { de.blinkt.openvpn.core.OpenVPNService.N = value }

    @JvmStatic fun o(): Boolean = shadowsocksConnected
    @JvmStatic fun p(): Boolean = openVpnConnected

    // Hilt fragments' getContext fix switch (InjectableFragment): the fix stays on, so false.
    @JvmStatic fun n(context: android.content.Context?): Boolean = false
}
