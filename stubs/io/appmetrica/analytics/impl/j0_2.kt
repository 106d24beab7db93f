// Stand-in for an internal of AppMetrica (merged name io.appmetrica.analytics.impl.j0_2): only the
// member the apps call. The library's own reporting is not present here, so it has nothing to run.
package io.appmetrica.analytics.impl

object j0_2 {
    @JvmStatic
    fun e() {
    }
}
