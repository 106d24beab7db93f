/*
 * Moshi-mapped locality result holding a nullable LikelyLand flag and a mutable list of
 * Informative entries.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.location_dto

import com.squareup.moshi.Json

import androidx.annotation.Keep

/**
 * Each instance gets its own new empty list by default, so adding to one list leaves the others
 * unchanged.
 */
@Keep
data class LocalityInfo(@Json(name = "LikelyLand") var LikelyLand: Boolean? = null,
                        @Json(name = "informative") var informative: MutableList<Informative> = arrayListOf())
