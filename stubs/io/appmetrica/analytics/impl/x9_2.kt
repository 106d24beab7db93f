// Stand-in for an internal of AppMetrica (merged name io.appmetrica.analytics.impl.x9_2): work held back until
// the activation barrier lets it run.
package io.appmetrica.analytics.impl

class x9_2(private val work: Runnable) {
    fun run() = work.run()
}
