/*
 * Restarts ConnectStateCollector whenever the fragment reaches STARTED and cancels it when the
 * fragment drops below STARTED.
 */
package app.connect

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

internal suspend fun ConnectStateCollectorStarter(fragment: ConnectFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { ConnectStateCollector(fragment) }
}
