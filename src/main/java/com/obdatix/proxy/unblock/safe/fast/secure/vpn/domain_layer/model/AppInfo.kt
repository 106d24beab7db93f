package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model

import android.graphics.drawable.Drawable

/**
 * A launchable app in the split-tunnel list. appHidden is true while its package is in pref
 * "disabled_app" (the app then bypasses the VPN).
 */
data class AppInfo(
    val packageName: String?,
    val name: String,
    val appIcon: Drawable?,
    var appHidden: Boolean
) {
    val isAppHidden: Boolean get() = appHidden
}
