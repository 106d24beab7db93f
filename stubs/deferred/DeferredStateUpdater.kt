// Stand-in for the library state holder whose pending update DispatchRunnable kind 5 applies: only the members called.
package deferred

abstract class DeferredStateUpdater {
    @JvmField var updatePending = false
    @JvmField var state: Any? = null

    abstract fun update(state: Any?, force: Boolean)
}
