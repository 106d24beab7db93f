package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.location_dto

import com.squareup.moshi.Json

import androidx.annotation.Keep

/**
 * The IP lookup's answer; only the two-letter country code is read.
 */
@Keep
data class IpInfo(@Json(name = "country") var country: String? = null)
