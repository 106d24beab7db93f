/*
 * Groups the City entries for one country under its name and flag.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.server_res_dto

import com.squareup.moshi.Json as i
import androidx.annotation.Keep
import java.util.ArrayList

/**
 * The JSON key "list" is mapped to the city property.
 */
@Keep
data class Servers(
    @i(name = "cname") var cname: String? = null,
    @i(name = "flag") var flag: String? = null,
    @i(name = "list") var city: List<City> = ArrayList()
)
