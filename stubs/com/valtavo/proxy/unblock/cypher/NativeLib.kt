package com.valtavo.proxy.unblock.cypher

/**
 * Stand-in for the app's native library (libcypher), which hides the server list address and the
 * keys. It hides nothing: it hands out the local test server's address and keys from settings
 * (system properties), and CypherRepository's decoding passes them through unchanged.
 */
object NativeLib {
    const val SERVER_URL_SETTING = "vpn.local.server"
    const val CYPHER_KEY_SETTING = "vpn.local.cypherKey"
    const val API_KEY_SETTING = "vpn.local.apiKey"

    @JvmStatic
    fun getServersUrl(): String = System.getProperty(SERVER_URL_SETTING) ?: "http://127.0.0.1:8080/"

    @JvmStatic
    fun getCypherKey(): String = System.getProperty(CYPHER_KEY_SETTING) ?: ""

    @JvmStatic
    fun getApiKey(): String = System.getProperty(API_KEY_SETTING) ?: ""
}
