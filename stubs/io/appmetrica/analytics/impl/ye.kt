// Stand-in for an internal of AppMetrica (merged name io.appmetrica.analytics.impl.ye): what goes on once the
// activation barrier's wait is over. Only the members the apps call.
package io.appmetrica.analytics.impl

class ye {
    var finishedWaits = 0
        private set

    companion object {
        /** Counts the finished wait and runs the work that was held back for it. */
        @JvmStatic
        fun a(owner: ye?, pending: x9_2?) {
            if (owner == null) return
            owner.finishedWaits++
            pending?.run()
        }
    }
}
