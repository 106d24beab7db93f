package app.repository

/**
 * The remote experiment settings the connect screen asks for.
 */
interface ConfigSource {
    suspend fun fetchExpInterstitialConfig()
}
