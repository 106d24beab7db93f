/*
 * Collects the view model's connection state and calls FlowStarter for each value, cancelling the
 * previous call when a newer value arrives.
 */
package app.connect

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ConnectStateCollector(fragment: ConnectFragment) {
    fragment.viewModel.connectionState.collectLatest { FlowStarter(fragment, it) }
}
