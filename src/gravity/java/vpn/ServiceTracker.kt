package vpn

import de.blinkt.openvpn.core.OpenVPNService

/** Told the tunnel's time and traffic each second while it is up. */
interface ServiceStateListener {
    fun onTimeUpdate(connectedSince: Long, totalBytesIn: Long, totalBytesOut: Long, currentRate: Long)
}

/** A screen that follows the tunnel through the tracker. */
interface ServiceStateNotifier

/**
 * Follows the engine's byte counts for the screens in [listeners] while one is registered: each
 * second they hear since when the tunnel is up, its bytes in and out, and the current rate (bytes per
 * second, in and out).
 */
object ServiceTracker {
    val listeners: MutableList<ServiceStateListener> = mutableListOf()
    private val registered = mutableSetOf<ServiceStateNotifier>()
    private var connectedSince = 0L

    private val byteCounter: (Long, Long, Long, Long) -> Unit = { bytesIn, bytesOut, diffIn, diffOut ->
        if (connectedSince == 0L) connectedSince = System.currentTimeMillis()
        synchronized(ServiceTracker::class.java) { listeners.toList() }
            .forEach { it.onTimeUpdate(connectedSince, bytesIn, bytesOut, diffIn + diffOut) }
    }

    fun register(notifier: ServiceStateNotifier) {
        if (registered.add(notifier) && registered.size == 1) OpenVPNService.byteCountListeners.add(byteCounter)
    }

    fun unregister(notifier: ServiceStateNotifier) {
        if (registered.remove(notifier) && registered.isEmpty()) {
            OpenVPNService.byteCountListeners.remove(byteCounter)
            connectedSince = 0L
        }
    }
}
