// Stand-in for the Facebook SDK task that DispatchRunnable kind 16 runs (merged name l_2).
package com.facebook.internal

class l_2(@JvmField val a: Runnable) {
    companion object {
        @JvmStatic
        fun g(task: l_2) = task.a.run()
    }
}
