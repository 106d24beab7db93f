/*
 * Runs ConnectionCollectJob while the fragment is at least STARTED, cancelling it below that and
 * restarting it on the next start.
 */
package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class StartedCollectJob(val fragment: BaseFragment<*, *, *>) {

    suspend fun run() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) { ConnectionCollectJob(fragment).run() }
    }

}
