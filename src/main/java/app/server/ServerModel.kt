/*
 * Holds one server entry's location, connection and credential fields, each with a default so
 * callers can pass any subset. The var fields (serverContent, username, password, ping, domain,
 * port, encryptionMethod) can be changed in place after construction. withShadowsocksCountries
 * returns a new instance that differs only in its country list.
 */
package app.server

/**
 * Defaults are -1 for serverId, "0.0" strings for the coordinates, null for the two user counts
 * and empty values elsewhere.
 */
data class ServerModel(
    val serverId: Int = -1,
    val countryName: String = "",
    val cityName: String = "",
    val flag: String = "",
    val timeZone: String = "",
    val lat: String = "0.0",
    val lng: String = "0.0",
    val ipaddress: String = "",
    val protocol: String = "",
    var serverContent: String = "",
    val type: String = "",
    var username: String = "",
    var password: String = "",
    val serverType: String = "",
    var ping: Int = 0,
    var domain: String = "",
    var port: String = "",
    var encryptionMethod: String = "",
    val shadowsocksCountries: List<String> = ArrayList(),
    val totalUsers: Int? = null,
    val allowedUsers: Int? = null
) {

    /**
     * Passes every constructor field through by name and replaces only shadowsocksCountries,
     * reading the var fields as they stand at call time, which matches copy(shadowsocksCountries =
     * countries).
     */
    fun withShadowsocksCountries(countries: List<String>): ServerModel {
        return ServerModel(
            serverId = serverId,
            countryName = countryName,
            cityName = cityName,
            flag = flag,
            timeZone = timeZone,
            lat = lat,
            lng = lng,
            ipaddress = ipaddress,
            protocol = protocol,
            serverContent = serverContent,
            type = type,
            username = username,
            password = password,
            serverType = serverType,
            ping = ping,
            domain = domain,
            port = port,
            encryptionMethod = encryptionMethod,
            shadowsocksCountries = countries,
            totalUsers = totalUsers,
            allowedUsers = allowedUsers
        )
    }
}
