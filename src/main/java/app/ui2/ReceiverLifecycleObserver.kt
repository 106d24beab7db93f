/*
 * Ties the status receiver to the host's lifecycle: registered in onCreate; on destroy the view
 * model's jobs are cancelled and the receiver is unregistered.
 */
package app.ui2

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ReceiverLifecycleObserver(private val host: ConnectionActivity) : DefaultLifecycleObserver {

    @Override
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        host.registerReceiver()
    }

    @Override
    override fun onDestroy(owner: LifecycleOwner) {
        host.getViewModel().cancelJobs()
        host.context.unregisterReceiver(host.receiver)
    }
}
