package app.domain

/**
 * Loads the remote ad configuration (unit ids, the premium-screen switch) at start.
 */
interface ConfigLoader {
    suspend fun fetchConfig()
}
