// Stand-in for lifecycle's DispatchQueue (merged name h_2; the served lifecycle keeps its queue private): runnables
// queued to run in order on the thread that drains them. Only the members the apps call.
package androidx.lifecycle

import java.util.ArrayDeque
import java.util.Queue

class h_2 {
    /** The runnables waiting to run. */
    @JvmField
    val d: Queue<Runnable> = ArrayDeque()

    private var draining = false

    /** Runs the queued runnables in order, including those queued meanwhile; a nested call leaves them to the outer one. */
    fun a() {
        if (draining) return
        draining = true
        try {
            while (true) {
                val runnable = d.poll() ?: break
                runnable.run()
            }
        } finally {
            draining = false
        }
    }
}
