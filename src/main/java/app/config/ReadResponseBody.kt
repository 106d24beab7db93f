package app.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/** Waits for the ping process to end (PingProbe's wait before API 26); true once it has. */
class ReadResponseBody(private val process: Process) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = runInterruptible(Dispatchers.IO) {
        process.waitFor()
        true
    }
}
