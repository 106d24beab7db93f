// Stand-in for a Facebook SDK callback queue (merged name A_2): the callbacks waiting for a running
// load and whether the load runs. Only the members the apps call.
package com.facebook.internal

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

object A_2 {
    /** The callbacks waiting for the load to end. */
    @JvmField
    val b = ConcurrentLinkedQueue<z_2>()

    /** Whether the load runs. */
    @JvmField
    val c = AtomicBoolean(false)
}
