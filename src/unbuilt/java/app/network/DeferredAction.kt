/*
 * A Runnable whose behaviour in run is chosen by kind, applied to payload. For kinds 0 to 3,
 * scheduled is the boolean value to apply: a connectivity state, a compression setting, a flag on
 * c, or a stream readiness flag. For kind 4 it marks that the action has been posted, so
 * postIfIdle and run work as a pair: posting sets it, and the reset in run clears it so the next
 * post goes through.
 */
package app.network

import W1.l_2
import a8.D_2
import a8.K0_2
import a8.O_2
import a8.S_2
import android.os.Handler
import androidx.appcompat.widget.M0_2

class DeferredAction : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    val payload: Any?

    @JvmField
    var scheduled: Boolean

    /**
     * Kind 4 wraps a profiler holder and starts unscheduled.
     */
    constructor(holder: M0_2) : this(4, holder, false)

    /**
     * Posts this action to [handler] unless it is already scheduled.
     */
    fun postIfIdle(handler: Handler) {
        if (!scheduled) {
            handler.post(this)
            scheduled = true
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                val callback = payload as T0.e_2
                d2.m_2.a()
                val monitor = callback.b as A0.a_2
                val previousValue: Boolean = monitor.b
                val currentValue: Boolean = scheduled
                monitor.b = currentValue

                // The listener is called only when the state actually changes; for example, if
                // monitor.b was already true and scheduled is true, nothing is reported.
                if (previousValue != currentValue) {
                    (monitor.c as l_2).a(currentValue)
                }
            }
            1 -> {
                (payload as K0_2).f.setMessageCompression(scheduled)
            }
            2 -> {
                (payload as O_2).c.b(scheduled)
            }

            3 -> {
                val owner = payload as D_2
                val flag: Boolean = scheduled
                val stream = owner.c as S_2

                // A true flag marks the stream and, when l is positive, resets and re-runs task n;
                // the t flag is cleared whatever the value.
                if (flag) {
                    stream.o = true
                    if (stream.l > 0L) {
                        val task: L3.k_2 = stream.n
                        task.b = false
                        task.b()
                    }
                }

                stream.t = false
            }
            else -> {
                val holder = payload as M0_2
                synchronized(holder.c as M0_2) {
                    val profiler = holder.c as M0_2

                    // The result is only collected when at least one counter recorded samples.
                    var hasSamples: Boolean = (profiler.d as k7.f_2).b > 0
                    if (!hasSamples) {
                        val iterator = (profiler.e as t.e_2).entries.iterator() as t.c_2
                        while (iterator.hasNext()) {
                            iterator.next()
                            if ((iterator.value as k7.f_2).b > 0) {
                                hasSamples = true
                                break
                            }
                        }
                    }
                    if (hasSamples) {
                        (holder.c as M0_2).v()
                    }

                    // Every counter, primary, secondary and per-entry, is zeroed after the
                    // optional v() collection, so each run reports only the samples recorded since
                    // the last one.
                    val pools = holder.c as M0_2
                    val primaryStats = pools.c as k7.f_2
                    primaryStats.a = 0L
                    primaryStats.b = 0
                    val secondaryStats = pools.d as k7.f_2
                    secondaryStats.a = 0L
                    secondaryStats.b = 0
                    val entries = (pools.e as t.e_2).entries.iterator() as t.c_2
                    while (entries.hasNext()) {
                        entries.next()
                        val value = entries.value as k7.f_2
                        value.a = 0L
                        value.b = 0
                    }
                }
                // Cleared after the reset, so the next postIfIdle posts a fresh run.
                scheduled = false
            }
        }
    }

    constructor(kind: Int, outer: Any?, scheduled: Boolean) {
        this.kind = kind
        this.payload = outer
        this.scheduled = scheduled
    }
}
