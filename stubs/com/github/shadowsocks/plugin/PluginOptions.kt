// Stand-in for the shadowsocks core library (com.github.shadowsocks.plugin): a plugin id with its
// options, written in the SIP003 form "id;key=value;key2".
package com.github.shadowsocks.plugin

class PluginOptions(var id: String = "") : LinkedHashMap<String, String?>() {

    /** The options line; with [trim] an empty id gives an empty line. */
    fun toString(trim: Boolean): String {
        if (trim && id.isEmpty()) return ""
        val line = StringBuilder(id)
        for ((key, value) in entries) {
            line.append(';').append(key)
            if (value != null) line.append('=').append(value)
        }
        return line.toString()
    }

    override fun toString(): String = toString(true)
}
