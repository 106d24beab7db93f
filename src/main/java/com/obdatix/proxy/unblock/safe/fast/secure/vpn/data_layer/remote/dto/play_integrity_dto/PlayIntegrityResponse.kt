/*
 * Top-level response shape: Gson reads the "tokenPayloadExternal" object into a
 * TokenPayloadExternal that holds the verdicts.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.play_integrity_dto

import com.google.gson.annotations.SerializedName

data class PlayIntegrityResponse(
    @SerializedName("tokenPayloadExternal")
    val tokenPayloadExternal: TokenPayloadExternal
)
