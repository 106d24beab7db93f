package app.connection.success

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.CoroutineScope

/** The success screen's delayed connection ad (SuccessAdsTask kind 6), run by [delayedViewPostCoroutine]. */
class WriteRequest(private val fragment: ConnectionSuccessFragment, private val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.activity?.let { delayedViewPostCoroutine(fragment, it) }
    }
}
