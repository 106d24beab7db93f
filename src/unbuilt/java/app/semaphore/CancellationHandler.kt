package app.semaphore

// Kind 0 only releases; any other kind first clears the shared field, then releases.
class CancellationHandler(
    val segment: WaiterSlot,
    val cont: CancellableWaiter,
    val kind: Int
) :
    (Throwable?) -> Unit {

        override fun invoke(cause: Throwable?) {
        when (kind) {
            0 -> {
                segment.cancel(null)
            }
            else -> {
                // The field is cleared through the shared updater before cancelling. The cause is
                // ignored for every kind.
                WaiterSlot.updater.set(segment, null)
                segment.cancel(null)
            }
        }
        }
}
