// Stand-in for the shadowsocks core library (com.github.shadowsocks.plugin): the member the app
// calls, whether a plugin provider found by a package query may be used (it is exported to
// other apps).
package com.github.shadowsocks.plugin

import android.content.pm.ResolveInfo

object PluginManager {
    @JvmStatic
    fun d(resolveInfo: ResolveInfo): Boolean = resolveInfo.providerInfo?.exported == true
}
