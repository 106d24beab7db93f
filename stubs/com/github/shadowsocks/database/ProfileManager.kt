// Stand-in for the shadowsocks profile store (com.github.shadowsocks.database.ProfileManager): not the library, only the
// member the app code names (a lazily built value under its merged name; the stand-in has none).
package com.github.shadowsocks.database

object ProfileManager {
    @JvmStatic fun b(): Any? = null
}
