// Stand-in for the OpenVPN engine's management session (merged into DispatchTask kind 8): setProxy hands the
// engine a proxy (type, host, port, whether it needs a password); listener is its Orbot status listener.
package app.vpn

class VpnSession(@JvmField val listener: Any?) {
    @JvmField
    var proxy: String? = null

    fun setProxy(type: Int, host: String, port: String, needsAuth: Boolean) {
        proxy = "proxy $type $host $port" + if (needsAuth) " auto" else ""
    }
}
