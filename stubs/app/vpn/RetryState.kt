// Stand-in for the retry state merged into DispatchTask kind 7: counters of cycles and attempts, and the
// observer told the current state after a change.
package app.vpn

import androidx.lifecycle.Observer

class RetryState(@JvmField val onAttemptComplete: Observer<Any?>) {
    @JvmField
    var cyclesRemaining: Int = 0

    @JvmField
    var attemptCount: Int = 0

    fun currentState(): Any = cyclesRemaining to attemptCount
}
