// Stand-in for the shadowsocks settings store (com.github.shadowsocks.preference.DataStore): not the library, only the
// member the app code names (a lazily built value under its merged name; the stand-in has none).
package com.github.shadowsocks.preference

object DataStore {
    @JvmStatic fun a(): Any? = null
}
