// Stand-in for Glide's default-network callback (merged name T0.e_2): records in its monitor whether a
// network is up.
package T0

import A0.a_2
import android.net.ConnectivityManager
import android.net.Network

class e_2(private val monitor: a_2) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        monitor.b = true
    }

    override fun onLost(network: Network) {
        monitor.b = false
    }
}
