/*
 * Gson-mapped show flag and priority with no defaults, used for each entry of ExpResponse and
 * ExpInterstitialResponse.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.firebase_remote_config_dto

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ExpItem(
    @SerializedName("show")
    val show: Boolean,
    @SerializedName("priority")
    val priority: Int
)
