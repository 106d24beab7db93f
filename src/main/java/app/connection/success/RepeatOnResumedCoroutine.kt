/*
 * Runs connectionSuccessLaunchCoroutine each time the fragment reaches RESUMED and cancels it
 * below that state; the call suspends until the lifecycle is destroyed.
 */
package app.connection.success

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment

suspend fun repeatOnResumedCoroutine(fragment: ConnectionSuccessFragment) {
    fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        connectionSuccessLaunchCoroutine(fragment)
    }
}
