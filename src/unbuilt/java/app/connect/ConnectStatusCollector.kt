/*
 * Asks the view model for the current status, passing a Target built from the fragment and 3.
 */
package app.connect

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

internal fun ConnectStatusCollector(fragment: ConnectFragment) {
    val viewModel = fragment.viewModel
    viewModel.requestStatus(Target(fragment, 3))
}
