/*
 * Holds one server's connection and display fields as mutable properties; ping defaults to 100 and
 * isPremium to false when omitted.
 */
package com.github.shadowsocks.preference

import androidx.annotation.Keep

@Keep
data class ServerModel(
    var id: Int,
    var ipaddress: String,
    var password: String,
    var countryName: String,
    var cityName: String,
    var type: String,
    var flag: String,
    var protocol: String,
    var port: String,
    var encryption: String,
    var ping: Long = 100L,
    var isPremium: Boolean = false
)
