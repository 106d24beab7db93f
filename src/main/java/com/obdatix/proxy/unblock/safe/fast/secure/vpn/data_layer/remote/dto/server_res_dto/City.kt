package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.server_res_dto

import com.squareup.moshi.Json as i
import androidx.annotation.Keep

@Keep
data class City(
    @field:i(name = "id") var id: Int? = null,
    @field:i(name = "country_name") var countryName: String? = null,
    @field:i(name = "city_name") var cityName: String? = null,
    @field:i(name = "flag") var flag: String? = null,
    @field:i(name = "timezone") var timeZone: String? = null,
    @field:i(name = "lat") var lat: String? = null,
    @field:i(name = "lng") var lng: String? = null,
    @field:i(name = "ipaddress") var ipaddress: String? = null,
    @field:i(name = "protocol") var protocol: String? = null,
    @field:i(name = "server_content") var serverContent: String? = null,
    @field:i(name = "type") var type: String? = "free",
    @field:i(name = "username") var username: String? = null,
    @field:i(name = "password") var password: String? = null,
    @field:i(name = "server_type") var serverType: String? = null,
    var ping: Int = 0,
    @field:i(name = "domain") var domain: String? = null,
    @field:i(name = "port") var port: String? = null,
    @field:i(name = "encryption") var encryption: String? = null,
    @field:i(name = "total_users") var totalUsers: Int? = null,
    @field:i(name = "allowed_users") var allowedUsers: Int? = null,
)
