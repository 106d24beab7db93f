package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.location_dto

import com.squareup.moshi.Json

import androidx.annotation.Keep

/**
 * The reverse-geocode lookup's answer. timeZone and ip are not in the answer: LocationRepository
 * fills them in from localityInfo and the IP lookup.
 */
@Keep
data class ReverseGeocodeResponse(
    @Json(name = "latitude") var latitude: Double? = null,
    @Json(name = "longitude") var longitude: Double? = null,
    @Json(name = "city") var city: String? = null,
    @Json(name = "countryName") var countryName: String? = null,
    @Json(name = "countryCode") var countryCode: String? = null,
    @Json(name = "localityInfo") var localityInfo: LocalityInfo? = LocalityInfo(),
    var timeZone: String? = null,
    var ip: String? = null
)
