// Stand-in for appcompat 1.6's AppCompatDelegate.SerialExecutor (merged name p_2; the served appcompat 1.3.1 has none):
// runs its tasks one after another on the executor it wraps. Only the members the apps call.
package androidx.appcompat.app

import java.util.ArrayDeque
import java.util.concurrent.Executor

class p_2(private val executor: Executor) : Executor {
    private val tasks = ArrayDeque<Runnable>()
    private var active: Runnable? = null

    @Synchronized
    override fun execute(command: Runnable) {
        tasks.add(Runnable {
            try {
                command.run()
            } finally {
                a()
            }
        })
        if (active == null) a()
    }

    /** Hands the next task, if any, to the executor. */
    @Synchronized
    fun a() {
        active = tasks.poll()
        active?.let { executor.execute(it) }
    }
}
