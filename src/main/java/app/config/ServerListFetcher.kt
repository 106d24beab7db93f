/*
 * Requests the server list for a region from the repository's API service, sending a fixed package
 * name and an encoded key. It maps the servers to items, tags each with the shadowsocks countries
 * and decodes their IPs. A failed response, an empty body or an exception yields an empty list.
 */
package app.config

import app.crypto.CypherRepository
import app.server.ServerModel
import com.valtavo.proxy.unblock.cypher.NativeLib

internal suspend fun fetchServers(
    repository: ServerRepository,
    region: String
): List<ServerModel> = try {
    val encodedApiKey = CypherRepository.encode(NativeLib.getApiKey())
    val packageName = "com.valtavo.proxy.unblock.privatevpn.fastvpn.securevpn"
    val envelope = repository.apiService.getServers(region, packageName, encodedApiKey)
    if (envelope.isSuccessful) {
        envelope.body()?.let {resp ->
            val numberOfServers = resp.activeServers
            val servers = resp.servers
            val shadowsocksCountries = resp.shadowsocksCountries
            // A missing active server count is passed as 0.
            repository.decodeServerIps(
                ServerRepository.mapServersToItems(servers, repository)
                    .map { it.withShadowsocksCountries(shadowsocksCountries) },
                numberOfServers ?: 0
            )
        } ?: arrayListOf()
    } else {
        arrayListOf()
    }
} catch (e: Exception) {
    arrayListOf()
}
