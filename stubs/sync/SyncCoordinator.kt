// Stand-in for the library coordinator whose step DispatchRunnable kind 9 queues: only the members called.
package sync

class SyncCoordinator(@JvmField val queue: Any) {
    /** The step a queued action runs. */
    @JvmField var onSync: Runnable? = null
}
