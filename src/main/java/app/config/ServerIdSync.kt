/*
 * Measures latency to a server's address and stores it as the model's ping.
 */
package app.config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.server.ServerModel

class ServerIdSync(
    private val sourceEntry: ServerModel, private val host: ServerRepository
) {

    suspend fun sync() {
        val ipAddress = sourceEntry.ipaddress
        withContext(Dispatchers.IO) {
            PingProbe(ipAddress ?: "0.0.0.0")()
        }.also { result ->
            sourceEntry.ping = result.toInt()
        }
    }
}
