package app.domain

/** Loads the remote configuration (ad unit ids, premium screen settings) into the app's holders. */
interface ConfigLoader {
    suspend fun fetchConfig()
}
