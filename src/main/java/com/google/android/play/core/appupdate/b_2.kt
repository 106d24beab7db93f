package com.google.android.play.core.appupdate

/**
 * Which VPN engine holds a live tunnel: o() the shadowsocks one, p() OpenVPN. The engines'
 * state listeners set the flags.
 */
object b_2 {
    @JvmStatic var shadowsocksConnected = false
    @JvmStatic var openVpnConnected = false

    @JvmStatic fun o(): Boolean = shadowsocksConnected
    @JvmStatic fun p(): Boolean = openVpnConnected

    // Hilt fragments' getContext fix switch (InjectableFragment): the fix stays on, so false.
    @JvmStatic fun n(context: android.content.Context?): Boolean = false
}
