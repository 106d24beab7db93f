package app.config

import app.jobs.Coroutines
import app.jobs.DispatcherHolder
import app.server.ServerModel

class ServerIdSync(
    private val sourceEntry: ServerModel, private val host: ServerRepository
) {

    suspend fun sync() {
        val ipAddress = sourceEntry.ipaddress
        Coroutines.withContext(DispatcherHolder.io) {
            PingInternal(ipAddress ?: "0.0.0.0")
        }.also { result ->
            sourceEntry.ping = result.toInt()
        }
    }
}
