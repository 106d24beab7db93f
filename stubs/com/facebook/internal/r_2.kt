// Stand-in for the Facebook SDK's FetchedAppGateKeepersManager (merged name r_2): the gatekeepers
// fetched per application id. No network: none are fetched, so each key gives its default. Only the
// members the apps call.
package com.facebook.internal

object r_2 {
    /** The manager itself. */
    @JvmField
    val a = this

    /** The gatekeeper [name] of [applicationId]; with none fetched, [defaultValue]. */
    @JvmStatic
    fun b(name: String, applicationId: String, defaultValue: Boolean): Boolean = defaultValue
}
