/*
 * Holds an app's name, package name and icon, all nullable, plus a VPN access flag that starts as
 * true.
 */
package com.valtavo.gravity.model

import android.graphics.drawable.Drawable

import androidx.annotation.Keep

@Keep
data class AppInfo(
    var appName: String? = null,
    var packageName: String? = null,
    var appIcon: Drawable? = null,
    var hasVpnAccess: Boolean = true // Default to true
)
