package app.config

import app.api.ApiService
import app.server.ServerModel

/**
 * Reads the server list from an address. The repository's one mapping makes a ServerModel per city,
 * carrying its country's name; each also carries the list's shadowsocks countries. Any failure or
 * non-success answer gives an empty list.
 */
class SServerRepository(private val repository: ServerRepository) {

    /** An empty [url] reads the list from the ApiService's own base address. */
    suspend fun getServerList(apiService: ApiService, url: String): List<ServerModel> = try {
        val response = apiService.getServerList(url)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            ServerRepository.mapServersToItems(body.servers, repository)
                .map { it.withShadowsocksCountries(body.shadowsocksCountries) }
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        emptyList()
    }
}
