/*
 * Passes the fragment's activity to a helper call when one is attached, and does nothing when the
 * fragment is detached.
 */
package ui.servers

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.server_location_fragment.ServersFragment

class ServersActivityWaiter(private val fragment: ServersFragment)  {
    suspend fun await() {
        val activity = fragment.activity
        if (activity != null) {
            com.bumptech.glide.c_2.g(activity)
        }
    }
}
