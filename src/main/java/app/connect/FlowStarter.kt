package app.connect

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

/** Hands one connection state the home screen collects (ConnectStateCollector) to the fragment, through AdVisibilityCallback's forwarding kind. */
internal fun FlowStarter(fragment: ConnectFragment, state: ConnectionState) {
    AdVisibilityCallback(fragment, 3).invoke(state)
}
