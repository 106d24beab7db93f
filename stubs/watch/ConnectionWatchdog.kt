// Stand-ins for the library watchdog and its handle that DispatchRunnable kinds 10 and 11 use.
package watch

import jobs.JobOwner
import processing.ProcessorConnection

class ConnectionWatchdog {
    @JvmField var connection: ProcessorConnection? = null
    @JvmField var pendingCheck: Any? = null
}

class WatchHandle(@JvmField val owner: JobOwner)
