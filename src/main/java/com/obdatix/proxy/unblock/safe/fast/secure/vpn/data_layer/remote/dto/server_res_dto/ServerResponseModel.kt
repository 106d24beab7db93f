/*
 * Top-level body of the server list response, holding status fields, country names and the servers
 * grouped by country.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.server_res_dto

import com.squareup.moshi.Json as i
import androidx.annotation.Keep
import java.util.ArrayList

/**
 * Both lists default to empty, so a missing key yields an empty list rather than null.
 */
@Keep
data class ServerResponseModel(
    @i(name = "status") var status: String? = null,
    @i(name = "code") var code: Int? = null,
    @i(name = "shadowsocks_countries") var shadowsocksCountries: List<String> = ArrayList(),
    @i(name = "active_servers") var activeServers: Int? = null,
    @i(name = "servers") var servers: List<Servers> = ArrayList()
)
