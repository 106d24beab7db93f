package app.config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/**
 * Waits for the ping process to end; PingProbe runs it under its timeout, which interrupts the wait.
 */
class ReadResponseBody(private val process: Process) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = runInterruptible(Dispatchers.IO) {
        process.waitFor()
        true
    }
}
