// Stand-in for WorkManager's completion Runnable merged into DispatchTask kind 9 (kind 17): once the delegate's
// future is done, the tracking worker gets its result, or a retry when its constraints stopped holding.
package app.listener

import androidx.work.p_2
import app.work.ConstraintTrackingWorker
import java.util.concurrent.Future

class CompletionListener(
    private val worker: ConstraintTrackingWorker,
    private val future: Future<*>,
    private val kind: Int,
    private val flag: Boolean
) : Runnable {
    override fun run() {
        synchronized(worker.c) {
            worker.e.i(if (worker.d) p_2() else future.get())
        }
    }
}
