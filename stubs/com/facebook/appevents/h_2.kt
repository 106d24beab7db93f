// Stand-in for the Facebook SDK's AppEventQueue (merged name h_2): the queued events, the pending
// timed flush and the flush itself. No network: a flush ends the queue's events here.
package com.facebook.appevents

import app.events.EventFlushSettings
import eventstore.EventStore
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

object h_2 {
    /** The events waiting to be flushed. */
    @JvmField
    var a = EventStore()

    /** The timed flush that is scheduled, if any. */
    @JvmField
    var c: ScheduledFuture<*>? = null

    /** Flushes the queued events, whatever the reason; with no server to send them to they are dropped. */
    @JvmStatic
    fun d(reason: m_2) {
        a = EventStore()
    }

    /** Runs the timed flushes. */
    @JvmField
    val b: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /** The timed flush: it clears [c] and flushes unless flushing is explicit-only. */
    @JvmField
    val d = Runnable {
        c = null
        if (EventFlushSettings.flushBehavior() != j.EXPLICIT_ONLY) d(m_2.TIMER)
    }
}
