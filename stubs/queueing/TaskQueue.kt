// Stand-in for the library queue DispatchRunnable kind 9 puts its step on.
package queueing

import java.util.concurrent.Executor

class TaskQueue(private val executor: Executor) {
    fun enqueue(action: Runnable) = executor.execute(action)
}
