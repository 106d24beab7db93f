/*
 * Wraps an integrity token for sending, which Gson serializes under the snake_case key
 * "integrity_token".
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.play_integrity_dto

import com.google.gson.annotations.SerializedName

data class IntegrityRequest(
    @SerializedName("integrity_token")
    val integrityToken: String
)
