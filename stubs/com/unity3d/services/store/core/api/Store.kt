// Stand-in for Unity Ads' store API (com.unity3d.services.store.core.api.Store): the store results it hands back to
// the ad web view. There is no web view here, so the results wait in [events]. Only the members the apps call.
package com.unity3d.services.store.core.api

object Store {
    /** The results handed back, oldest first: (operation id, result). */
    @JvmField
    val events: MutableList<Pair<Int?, String?>> = ArrayList()

    /** Hands back the [result] of store operation [operationId]. */
    @JvmStatic
    fun a(operationId: Int?, result: String?) {
        synchronized(events) { events.add(operationId to result) }
    }
}
