// Stand-in for the fragment library's transition internals (here transition.CancelableTransition): a running
// transition that can be cancelled.
package transition

class CancelableTransition(private val onCancel: Runnable) {
    var cancelled = false
        private set

    fun cancel() {
        if (!cancelled) {
            cancelled = true
            onCancel.run()
        }
    }
}
