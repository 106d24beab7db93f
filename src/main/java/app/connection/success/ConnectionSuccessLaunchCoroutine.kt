/*
 * Switches to the main dispatcher and runs ConnectionSuccessCoroutine for the fragment there,
 * suspending the caller until withContext returns.
 */
package app.connection.success

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun connectionSuccessLaunchCoroutine(fragment: ConnectionSuccessFragment) {
    withContext(Dispatchers.Main) {
        ConnectionSuccessCoroutine(fragment, null).invoke(this, null)
    }
}
