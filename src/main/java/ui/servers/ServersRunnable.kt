package ui.servers

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.server_location_fragment.ServersFragment

/** Posted by ServersCallbacks kind 2 once a banner has loaded: kind 1 places it on the servers screen (ServersBannerAction kind 0). */
class ServersRunnable(private val fragment: ServersFragment, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) ServersBannerAction(fragment, 0)()
    }
}
