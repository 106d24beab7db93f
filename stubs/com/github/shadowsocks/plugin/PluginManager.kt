// Stand-in for the shadowsocks core library (com.github.shadowsocks.plugin): the members the app
// calls, whether a plugin provider found by a package query may be used (it is exported to
// other apps), and where a plugin provider's executable is.
package com.github.shadowsocks.plugin

import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import java.io.File

object PluginManager {
    @JvmStatic
    fun d(resolveInfo: ResolveInfo): Boolean = resolveInfo.providerInfo?.exported == true

    /**
     * The absolute path of the plugin executable [provider] names in its meta-data
     * (com.github.shadowsocks.plugin.executable_path, relative to its native library folder); null when it names none.
     */
    @JvmStatic
    fun c(provider: ProviderInfo?): String? {
        val relativePath = provider?.metaData?.getString("com.github.shadowsocks.plugin.executable_path") ?: return null
        return File(provider.applicationInfo.nativeLibraryDir).resolve(relativePath).absolutePath
    }

    // The library's own lazily built values under their merged names (ActionSupplier kinds 1 and 2); no app path asks for them.
    @JvmStatic fun a(): Any? = null
    @JvmStatic fun b(): Any? = null
}
