// Stand-in for the shadowsocks core library (com.github.shadowsocks.plugin): the members the app
// calls, a saved plugin configuration (one plugin's options per line) and the line one plugin's options take in it.
package com.github.shadowsocks.plugin

class PluginConfiguration(val pluginsOptions: Map<String, PluginOptions>, var selected: String) {
    companion object {
        @JvmStatic
        fun b(options: PluginOptions): String = options.toString(false)

        /** Reads a saved configuration: each line is "id;key=value;key2"; the first plugin is the selected one. */
        @JvmStatic
        fun a(plugin: String?): PluginConfiguration {
            val plugins = (plugin ?: "").split('\n').map { line ->
                val parts = line.split(';')
                val options = PluginOptions(parts[0])
                for (part in parts.drop(1).filter { it.isNotEmpty() }) {
                    val at = part.indexOf('=')
                    if (at < 0) options[part] = null else options[part.substring(0, at)] = part.substring(at + 1)
                }
                options
            }
            return PluginConfiguration(
                plugins.filter { it.id.isNotEmpty() }.associateBy { it.id },
                plugins.firstOrNull()?.id ?: ""
            )
        }
    }
}
