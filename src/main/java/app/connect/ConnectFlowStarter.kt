/*
 * Runs ConnectStateFlowCollector for the fragment each time it reaches STARTED, and cancels it
 * when the fragment falls below STARTED.
 */
package app.connect

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

internal suspend fun ConnectFlowStarter(fragment: ConnectFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { ConnectStateFlowCollector(fragment) }
}
