package app.config

import app.api.ApiService
import app.server.ServerModel

/**
 * Reads the server list from an address. One ServerModel is made per city, carrying its country's
 * name and the list's shadowsocks countries. Any failure or non-success answer gives an empty list.
 */
class SServerRepository {

    /** An empty [url] reads the list from the ApiService's own base address. */
    suspend fun getServerList(apiService: ApiService, url: String): List<ServerModel> = try {
        val response = apiService.getServerList(url)
        val body = response.body()
        if (response.isSuccessful && body != null) {
            body.servers.flatMap { server ->
                server.city.map { city ->
                    ServerModel(
                        serverId = city.id ?: -1,
                        countryName = server.cname ?: "",
                        cityName = city.cityName ?: "",
                        flag = city.flag ?: "",
                        timeZone = city.timeZone ?: "",
                        lat = city.lat ?: "",
                        lng = city.lng ?: "",
                        ipaddress = city.ipaddress ?: "",
                        protocol = city.protocol ?: "",
                        serverContent = city.serverContent ?: "",
                        type = city.type ?: "",
                        username = city.username ?: "",
                        password = city.password ?: "",
                        serverType = city.serverType ?: "",
                        ping = city.ping,
                        domain = city.domain ?: "",
                        port = city.port ?: "",
                        encryptionMethod = city.encryption ?: "",
                        shadowsocksCountries = body.shadowsocksCountries,
                        totalUsers = city.totalUsers ?: 0,
                        allowedUsers = city.allowedUsers ?: 0
                    )
                }
            }
        } else {
            emptyList()
        }
    } catch (e: Exception) {
        emptyList()
    }
}
