/*
 * Moshi-mapped name and description pair; the "description" key fills desc, which defaults to
 * empty while name defaults to null.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.location_dto

import com.squareup.moshi.Json

import androidx.annotation.Keep

@Keep
data class Informative(@Json(name = "name") var name: String? = null,
                       @Json(name = "description") var desc: String? = "")
