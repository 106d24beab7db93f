package app.connection.success

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The success screen's delayed connection ad (SuccessAdsTask kind 6): after 400 ms, while
 * showConnectionAd is still set, the interstitial step is posted on the fragment's view.
 */
class WriteRequest(private val fragment: ConnectionSuccessFragment, private val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(400)
        val activity = fragment.activity
        if (fragment.showConnectionAd && activity != null) {
            fragment.view?.post(FragmentManagerRunnable(1, activity, fragment))
        }
    }
}
