/*
 * Moshi-mapped holder for the "ip" string, which stays null unless set.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.location_dto

import com.squareup.moshi.Json

import androidx.annotation.Keep

@Keep
data class IpAddress(@Json(name = "ip") var ip: String? = null)
