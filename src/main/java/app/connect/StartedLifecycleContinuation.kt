/*
 * Runs the status observer each time the fragment reaches STARTED and cancels it on stop, and the
 * call suspends until the lifecycle is destroyed.
 */
package app.connect

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

internal suspend fun startedLifecycleContinuation(fragment: ConnectFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        statusObserverContinuation(this, fragment)
    }
}
