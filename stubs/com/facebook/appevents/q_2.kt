// Stand-in for the Facebook SDK's SessionEventsState (merged name q_2): the events queued for one access token and
// application id. Only the members the apps use.
package com.facebook.appevents

class q_2(@JvmField val events: MutableList<String>) {
    /** Queues [event]; a null event is ignored. */
    fun a(event: e_2?) {
        if (event != null) synchronized(events) { events.add(event.a) }
    }
}
