// Stand-in for the library action DispatchRunnable kind 9 queues: runs the coordinator's step.
package tasks

import sync.SyncCoordinator

class QueuedAction(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        (target as SyncCoordinator).onSync?.run()
    }
}
