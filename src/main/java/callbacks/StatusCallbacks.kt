package callbacks

/**
 * Holds the listener for connection status, told whether the VPN is connected; null while no
 * screen listens.
 */
object StatusCallbacks {
    @JvmField
    var listener: ((Boolean) -> Unit)? = null
}
