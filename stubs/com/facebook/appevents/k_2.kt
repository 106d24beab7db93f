// Stand-in for the Facebook SDK's app events logger (InternalAppEventsLogger, merged name k_2): queues events for its
// access token and application id. Only the members the apps call.
package com.facebook.appevents

import android.os.Bundle

class k_2(private val accessTokenAppId: b_2) {
    /** Queues the event [eventName] with [parameters] as one the SDK logged by itself. */
    fun f(parameters: Bundle?, eventName: String) {
        h_2.a.eventsFor(accessTokenAppId).a(e_2(eventName, parameters, true))
    }
}
