package com.valtavo.gravity.model

/** An installed app and whether it goes through the VPN, as the split-tunnelling screen names it. */
typealias ModelTunnelingApps = AppInfo
