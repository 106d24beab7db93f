/*
 * Describes one server location decoded with Moshi from the server list response, joining place
 * details with connection settings such as address, protocol, credentials, domain, port and
 * encryption.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.server_res_dto

import com.squareup.moshi.Json as i
import androidx.annotation.Keep

/**
 * Every field has a default, so absent keys still decode: most become null, type becomes "free"
 * and ping becomes 0. Ping has no Json name, so Moshi reads it under its own property name. Keep
 * stops R8 from renaming or removing the class.
 */
@Keep
data class City(
    @i(name = "id") var id: Int? = null,
    @i(name = "country_name") var countryName: String? = null,
    @i(name = "city_name") var cityName: String? = null,
    @i(name = "flag") var flag: String? = null,
    @i(name = "timezone") var timeZone: String? = null,
    @i(name = "lat") var lat: String? = null,
    @i(name = "lng") var lng: String? = null,
    @i(name = "ipaddress") var ipaddress: String? = null,
    @i(name = "protocol") var protocol: String? = null,
    @i(name = "server_content") var serverContent: String? = null,
    @i(name = "type") var type: String? = "free",
    @i(name = "username") var username: String? = null,
    @i(name = "password") var password: String? = null,
    @i(name = "server_type") var serverType: String? = null,
    var ping: Int = 0,
    @i(name = "domain") var domain: String? = null,
    @i(name = "port") var port: String? = null,
    @i(name = "encryption") var encryption: String? = null,
    @i(name = "total_users") var totalUsers: Int? = null,
    @i(name = "allowed_users") var allowedUsers: Int? = null,
)
