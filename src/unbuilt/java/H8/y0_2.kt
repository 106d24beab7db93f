/*
 * Dispatches one function reference over different receivers by the b field: branch 0 passes a
 * Throwable to q0_2.a, branches 1 and 2 only tick the TimerController, branch 3 ticks and runs
 * tickActions, and every other value ticks and runs endActions. The actions run directly on the
 * main thread; off it, TimerTask(timer, 0) or TimerTask(timer, 1) is posted to the main handler
 * instead.
 */
package H8

import kotlin.jvm.internal.FunctionReferenceImpl
import timer.TimerController
import timer.TimerTask
import util.PlatformCheck

class y0_2(
    i1: Int, o: Any?, c: Class<*>, s1: String, s2: String, i2: Int, @JvmField val b: Int
) : FunctionReferenceImpl(i1, o, c, s1, s2, i2), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (b) {
            0 -> (receiver as q0_2).a(value as Throwable?)
            // value must be a non-null Number, or the cast throws; it is converted to Long before
            // tick.
            1 -> (receiver as TimerController).tick((value as Number).toLong())
            2 -> (receiver as TimerController).tick((value as Number).toLong())
            3 -> {
                val timer = receiver as TimerController
                timer.tick((value as Number).toLong())
                if (PlatformCheck.isMainThread()) {
                    val divView = timer.divView
                    // Without an attached divView the actions are skipped, though the tick has
                    // already been applied.
                    if (divView != null) {
                        val expressionResolver = divView.expressionResolver
                        timer.actionBinder.handleActions(divView, expressionResolver, timer.tickActions, "timer", null)
                    }
                } else {
                    PlatformCheck.mainHandler.post(TimerTask(timer, 0))
                }
            }
            else -> {
                val timer = receiver as TimerController
                timer.tick((value as Number).toLong())
                if (PlatformCheck.isMainThread()) {
                    val divView = timer.divView
                    if (divView != null) {
                        val expressionResolver = divView.expressionResolver
                        timer.actionBinder.handleActions(divView, expressionResolver, timer.endActions, "timer", null)
                    }
                } else {
                    PlatformCheck.mainHandler.post(TimerTask(timer, 1))
                }
            }
        }
        return Unit
    }
}
