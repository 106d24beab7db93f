// Stand-in for gRPC's SynchronizationContext (merged name Y7.w0_2): runs the tasks handed to it one at a
// time, in the order given, on the thread that hands them in while no other thread is draining.
package Y7

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class w0_2 : Executor {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private val draining = AtomicBoolean(false)

    override fun execute(task: Runnable) {
        queue.add(task)
        while (queue.isNotEmpty() && draining.compareAndSet(false, true)) {
            try {
                while (true) (queue.poll() ?: break).run()
            } finally {
                draining.set(false)
            }
        }
    }
}
