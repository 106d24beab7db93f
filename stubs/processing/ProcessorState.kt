// Stand-ins for the library connection and processor state that DispatchRunnable kind 10 checks.
package processing

import java.io.Closeable

class ProcessorState {
    @JvmField var finished = false
    @JvmField var stopped = false
}

class ProcessorConnection(@JvmField val processor: Any) : Closeable {
    @JvmField var closed = false

    override fun close() {
        closed = true
    }
}
