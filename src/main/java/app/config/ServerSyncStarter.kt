/*
 * Runs ServerIdSync for one server on the IO dispatcher and suspends the caller until it finishes.
 */
package app.config

import app.server.ServerModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun startServerSync(
    server: ServerModel,
    repository: ServerRepository
) {
    withContext(Dispatchers.IO) {
        ServerIdSync(server, repository).sync()
    }
}
