// Stand-in for the shadowsocks plugin manager (com.github.shadowsocks.plugin.PluginManager): not the library, only the
// members the app code names (its lazily built values under their merged names; the stand-in has no plugins).
package com.github.shadowsocks.plugin

object PluginManager {
    @JvmStatic fun a(): Any? = null
    @JvmStatic fun b(): Any? = null
}
