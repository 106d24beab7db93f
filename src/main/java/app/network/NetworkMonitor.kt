/*
 * Several unrelated roles share one class: the constructor picks a role, records it in kind and
 * decides what registry, pending and paused hold. It can act as a request tracker with a
 * weak-keyed set and a strong set, or as a substitute logger factory with a name-to-logger map and
 * one shared event queue. It can also act as a connectivity monitor that registers a
 * default-network callback once listeners exist, or as a transport listener that reports in-use,
 * shutdown and termination to a subchannel's executor. Each method casts the fields to the types
 * its role expects, so a method must only be called on an instance built by the matching
 * constructor.
 */
package app.network

import D6.s_2
import W1.l_2
import Y7.r0_2
import Y7.w0_2
import a8.D_2
import a8.V0_2
import a8.l0_2
import a8.n0_2
import a8.o0_2
import a8.q0_2
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.WeakHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ScheduledFuture
import org.slf4j.ILoggerFactory

class NetworkMonitor : V0_2, ILoggerFactory {
    @JvmField
    val kind: Int

    /**
     * What this holds depends on the role: the weak request set, the logger map, the connectivity
     * helper, a view, a transport, or the lock object used by setScheduledFuture.
     */
    @JvmField
    val registry: Any?

    @JvmField
    var pending: Any? = null

    /**
     * What this means depends on the role: whether the network callback is registered, whether
     * shutdown has run, the value passed to new substitute loggers, or the flag that stops
     * setScheduledFuture from storing a future.
     */
    @JvmField
    var paused: Boolean = false

    /**
     * Builds the connectivity helper from a context-backed ConnectivityManager supplier and a
     * listener bound to this instance. pending starts empty, so registerCallback does nothing
     * until something is added to it.
     */
    constructor(context: Context?) {
        kind = 0
        pending = HashSet<Any?>()
        val contextHolder = L1.d_2(context)
        val managerSupplier = J1.m_2(contextHolder)
        val listener = l_2(this)
        registry = A0.a_2(managerSupplier, listener)
    }

    constructor(textView: m7.h_2) {
        kind = 5
        registry = textView
    }

    /**
     * Kind 6 gets a logger map and an event queue. Every other kind gets a set backed by
     * WeakHashMap, so requests referenced only there can be collected, plus a strong HashSet.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            6 -> {
                paused = false
                registry = HashMap<Any?, Any?>()
                pending = LinkedBlockingQueue<Any?>()
            }
            else -> {
                registry = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
                pending = HashSet<Any?>()
            }
        }
    }

    constructor(div2View: s_2) {
        kind = 1
        registry = div2View
        pending = ArrayList<Any?>()
    }

    constructor(subchannel: q0_2?, transport: n0_2?) {
        kind = 3
        pending = subchannel
        paused = false
        registry = transport
    }

    constructor(d: Any?) {
        kind = 4
        registry = d
    }

    @Suppress("UNCHECKED_CAST")
    fun cancelRequest(request: com.bumptech.glide.request.Request?): Boolean {
        if (request == null) {
            return true
        }

        val remove: Boolean = (registry as MutableSet<Any?>).remove(request)
        val remove2: Boolean = (pending as HashSet<Any?>).remove(request)
        // Both removals run before the OR, so the request always leaves both sets. For example, a
        // request held only in pending gives false and true, so it is cleared and the call returns
        // true.
        val z: Boolean = remove2 || remove

        if (z) {
            request.clear()
        }

        return z
    }

    /**
     * Synchronized so that two threads asking for the same name get the same SubstituteLogger;
     * every logger created here writes to the one pending queue.
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    override fun getLogger(s: String?): org.slf4j.Logger {
        val loggers = registry as HashMap<Any?, Any?>
        var logger: org.slf4j.helpers.SubstituteLogger? = loggers[s] as org.slf4j.helpers.SubstituteLogger?

        if (logger == null) {
            logger = org.slf4j.helpers.SubstituteLogger(s, pending as LinkedBlockingQueue<org.slf4j.event.SubstituteLoggingEvent>, paused)
            loggers[s] = logger
        }

        return logger
    }

    fun registerCallback() {
        if (paused || (pending as HashSet<*>).isEmpty()) {
            return
        }

        val monitor = registry as A0.a_2
        val managerSupplier = monitor.d as J1.m_2
        val activeNetwork: Network? = (managerSupplier.a() as ConnectivityManager).activeNetwork
        var registered = false
        // The connected state is seeded from the current active network before the callback starts
        // reporting changes.
        monitor.b = activeNetwork != null

        try {
            (managerSupplier.a() as ConnectivityManager).registerDefaultNetworkCallback(monitor.e as T0.e_2)
            registered = true
        } catch (e: RuntimeException) {
            if (Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", e)
            }
        }

        // paused stays false after a failed registration, so a later call tries again; once it is
        // true, later calls return early.
        paused = registered
    }

    fun setScheduledFuture(e: ScheduledFuture<*>?) {
        // registry serves as the lock here; once paused is true, a new future is no longer stored.
        synchronized((registry as Any)) {
            if (!paused) {
                pending = e
            }
        }
    }

    fun notifyIdle(inUse: Boolean) {
        val transport = registry as n0_2
        val subchannel = pending as q0_2
        val task = l0_2(subchannel, transport, inUse)
        subchannel.j.execute(task)
    }

    fun shutdown(status: r0_2?) {
        val subchannel = pending as q0_2
        subchannel.i.g(2, "{0} SHUTDOWN with {1}", (registry as n0_2).a(), q0_2.i(status))

        paused = true

        val task = D_2(15, this, status)
        subchannel.j.execute(task)
    }

    fun terminate() {
        com.bumptech.glide.e_2.m(paused, "transportShutdown() must be called before transportTerminated().")

        val subchannel = pending as q0_2
        val channelLogger: Y7.g_2 = subchannel.i
        val transport = registry as n0_2

        channelLogger.g(2, "{0} Terminated", transport.a())

        // The transport is removed from the subchannel's map under transport.a().c before two
        // tasks are queued in order: an in-use-false notice, then the o0_2 task.
        subchannel.g.c.remove(transport.a().c)

        val task = l0_2(subchannel, transport, false)
        val executor: w0_2 = subchannel.j

        executor.execute(task)

        executor.execute(o0_2(this, 1))
    }

    override fun toString(): String {
        return when (kind) {
            2 -> {
                val builder = StringBuilder(super.toString())
                builder.append("{numRequests=")
                builder.append((registry as Set<*>).size)
                builder.append(", isPaused=")
                builder.append(paused)
                builder.append("}")
                builder.toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        @Volatile
        var INSTANCE: NetworkMonitor? = null

        @JvmStatic
        fun getInstance(context: Context): NetworkMonitor? {
            if (INSTANCE == null) {
                synchronized(NetworkMonitor::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = NetworkMonitor(context.applicationContext)
                    }
                }
            }
            return INSTANCE
        }
    }
}
