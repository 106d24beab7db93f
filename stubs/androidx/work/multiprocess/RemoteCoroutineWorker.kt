// Stand-in for WorkManager's RemoteCoroutineWorker (work-multiprocess, not a dependency here) as R8 left it
// (merged into DispatchTask kind 10): i is its result future, whose state b is a PendingState once cancelled;
// h is the coroutine job, which b(cause) cancels.
package androidx.work.multiprocess

class RemoteCoroutineWorker {
    @JvmField
    val i = ResultFuture()

    @JvmField
    val h = WorkJob()

    class ResultFuture {
        @JvmField
        @Volatile
        var b: Any? = null
    }

    class WorkJob {
        @Volatile
        var cancelCause: Throwable? = null
            private set

        @Volatile
        var cancelled: Boolean = false
            private set

        fun b(cause: Throwable?) {
            cancelCause = cause
            cancelled = true
        }
    }
}
