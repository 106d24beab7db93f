// Stand-in for the library registry whose pending callback DispatchRunnable kind 1 drops (the library is not
// named in the tree): only the members called.
package callbacks

class CallbackRegistrar {
    @JvmField var pendingCallback: Any? = null

    fun unregister(callback: Any) {
        if (pendingCallback === callback) pendingCallback = null
    }

    fun release(callback: Any) {
        (callback as? AutoCloseable)?.close()
    }
}
