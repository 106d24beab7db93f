// Stand-ins for gRPC's channel internals merged into DispatchTask kinds 12-21 (ManagedChannelImpl,
// InternalSubchannel, transports, their listeners and timers), under the names the code gives them: only the
// members it calls, doing what their names say, with no network.
package app.transport

import app.rpc.Status
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** A timer task: schedule() runs action after delayMs (once per call), cancel() drops a pending run. */
class ScheduledTask(private val delayMs: Long, private val action: Runnable) {
    private var future: ScheduledFuture<*>? = null

    @Synchronized
    fun schedule() {
        future?.cancel(false)
        future = timer.schedule(action, delayMs, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun cancel() {
        future?.cancel(false)
        future = null
    }

    private companion object {
        val timer by lazy { Executors.newSingleThreadScheduledExecutor() }
    }
}

/** A client transport: start() opens it, shutdown(status) closes it; manager tracks its streams. */
class Transport(@JvmField val manager: Any?) {
    @Volatile
    var started = false
        private set

    @Volatile
    var shutdownStatus: Status? = null
        private set

    fun start() {
        started = true
    }

    fun shutdown(status: Status) {
        shutdownStatus = status
    }
}

class InternalSubchannel(@JvmField val executor: Executor) {
    @JvmField
    @Volatile
    var activeTransport: Transport? = null

    @JvmField
    @Volatile
    var pendingTransport: Transport? = null

    /** Closes the transports it has. */
    fun shutdown(status: Status) {
        activeTransport?.shutdown(status)
        pendingTransport?.shutdown(status)
        activeTransport = null
        pendingTransport = null
    }
}

/** A channel: idleTimer ends it when idle, pendingTask reconnects it while active. */
class InternalChannel(@JvmField val idleTimer: ScheduledTask, @JvmField val pendingTask: ScheduledTask) {
    @JvmField
    @Volatile
    var active = false

    @Volatile
    var inUse = false
        private set

    fun notifyInUse() {
        inUse = true
        idleTimer.cancel()
    }

    companion object {
        @JvmField
        val SHUTDOWN_STATUS = Status.UNAVAILABLE.withDescription("Channel shutdown invoked")
    }
}

/** Shuts the subchannel down with status when run. */
class ExecutorTask(
    private val subchannel: InternalSubchannel,
    private val status: Status,
    private val kind: Int
) : Runnable {
    override fun run() {
        subchannel.shutdown(status)
    }
}

/** Keeps a transport's streams; pendingTask runs its next round while not closed. */
class TransportManager(@JvmField val pendingTask: ScheduledTask) {
    @JvmField
    @Volatile
    var closed = false

    @JvmField
    val streams: MutableSet<Any?> = java.util.Collections.synchronizedSet(LinkedHashSet())

    fun removeStream(stream: Any?) {
        streams.remove(stream)
    }
}

class ReadyCallbackHolder(@JvmField val callback: ReadyCallback) {
    fun interface ReadyCallback {
        fun onReady()
    }
}

class ConnectionCallback(@JvmField val connection: Connection) {
    fun interface Connection {
        fun refresh()
    }
}

class ServiceListener(@JvmField val delegate: Delegate) {
    fun interface Delegate {
        fun onTerminated()
    }
}

class Dispatcher(@JvmField val subchannel: Any?)

class ChannelHolder(@JvmField val channel: InternalChannel)

class SubchannelHolder(@JvmField val subchannel: InternalSubchannel)

class StreamHolder(@JvmField val owner: Transport, @JvmField val stream: Any?)
