package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model

/**
 * Where the user appears to be: from the IP and reverse-geocode lookups, or from the connected
 * server. LocationModelKt.getEmptyLocation() is the all-empty one.
 */
data class LocationModel(
    val latitude: Double,
    val longitude: Double,
    val timeZone: String,
    val ip: String,
    val city: String,
    val countryCode: String,
    val countryName: String
)
