// Stand-in for the shadowsocks core library (com.github.shadowsocks.plugin): the member the app
// calls, the key the plugin list is ordered and looked up by (the plugin's id).
package com.github.shadowsocks.plugin

class PluginList : ArrayList<Plugin>() {
    companion object {
        @JvmStatic
        fun b(plugin: Plugin): String = plugin.id
    }
}
