/*
 * After a 400 ms pause, posts a FragmentManagerRunnable to the fragment's view when
 * showConnectionAd is set. A null view means nothing runs.
 */
package app.connection.success

import androidx.fragment.app.FragmentActivity
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.successfull_connection_fragment.ConnectionSuccessFragment
import kotlinx.coroutines.delay

suspend fun delayedViewPostCoroutine(
    fragment: ConnectionSuccessFragment,
    scope: FragmentActivity
) {
    delay(400)
    if (fragment.showConnectionAd) {
        fragment.view?.post(FragmentManagerRunnable(1, scope, fragment))
    }
}
