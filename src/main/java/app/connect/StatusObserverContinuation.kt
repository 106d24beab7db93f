/*
 * Returns if the scope is already cancelled. Otherwise it collects connectionStatus into a new
 * ConnectionStatusCollector and suspends until the flow ends or the scope is cancelled.
 */
package app.connect

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun statusObserverContinuation(
    scope: CoroutineScope,
    fragment: ConnectFragment,
) {
    if (!scope.isActive) return
    fragment.viewModel.connectionStatus.collect(ConnectionStatusCollector(fragment))
}
