// Stand-ins for the library job owner and the job DispatchRunnable kind 11 hands to its executor.
package jobs

import java.util.concurrent.Executor

open class JobOwner(@JvmField val executor: Executor) {
    /** The owner's work, run by its jobs. */
    @JvmField var work: Runnable? = null
}

class OwnerJob(val owner: JobOwner, val kind: Int) : Runnable {
    override fun run() {
        owner.work?.run()
    }
}
