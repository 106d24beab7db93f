// Stand-in for the shadowsocks core library (com.github.shadowsocks.plugin): an installed
// SIP003 plugin, known by its id and shown by its label.
package com.github.shadowsocks.plugin

open class Plugin(val id: String, val label: CharSequence = id)
