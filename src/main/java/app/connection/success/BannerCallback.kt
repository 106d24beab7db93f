package app.connection.success

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.CoroutineScope

/** The success screen's banner step (SuccessAdsTask kind 14): the loaded banner is placed in the ad views. */
class BannerCallback(private val fragment: ConnectionSuccessFragment, private val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ConnectionSuccessRunnable(fragment, 1).run()
    }
}
