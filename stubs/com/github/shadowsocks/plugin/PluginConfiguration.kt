// Stand-in for the shadowsocks core library (com.github.shadowsocks.plugin): the member the app
// calls, the line one plugin's options take in a saved plugin configuration.
package com.github.shadowsocks.plugin

class PluginConfiguration {
    companion object {
        @JvmStatic
        fun b(options: PluginOptions): String = options.toString(false)
    }
}
