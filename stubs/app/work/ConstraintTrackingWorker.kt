// Stand-in for WorkManager's ConstraintTrackingWorker as R8 left it (merged into DispatchTask kind 9; the served
// class keeps these members private): it runs the worker named in its input data through workerFactory (b is
// its parameters, f the delegate) while its constraints hold; e gets the outcome, d (under lock c) is set once
// the constraints stop holding.
package app.work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.impl.constraints.WorkConstraintsCallback
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import androidx.work.j
import java.util.UUID
import java.util.concurrent.Executor

class ConstraintTrackingWorker(
    val applicationContext: Context,
    @JvmField val b: Any?,
    val id: UUID,
    private val inputData: j,
    val workerFactory: Factory,
    val taskExecutor: TaskExecutor,
    val backgroundExecutor: Executor
) : WorkConstraintsCallback {
    @JvmField
    val c = Any()

    @JvmField
    @Volatile
    var d: Boolean = false

    @JvmField
    val e = Outcome()

    @JvmField
    var f: ListenableWorker? = null

    fun getInputData(): j = inputData

    override fun onAllConstraintsMet(workSpecIds: List<String>) {}

    override fun onAllConstraintsNotMet(workSpecIds: List<String>) {
        synchronized(c) { d = true }
    }

    /** Makes the delegate worker of a class name (WorkerFactory.createWorkerWithDefaultFallback). */
    fun interface Factory {
        fun a(context: Context, className: String?, parameters: Any?): ListenableWorker?
    }

    /** The work's outcome: i sets it once. */
    class Outcome {
        @Volatile
        var value: Any? = null
            private set

        @Synchronized
        fun i(result: Any?) {
            if (value == null) value = result
        }
    }

    companion object {
        const val g = "ConstraintTrkngWrkr"
    }
}
