/*
 * Gson-mapped pair of ExpItem settings read from the "Connection_int" and
 * "Connection_rewarded_int" keys, one plain and one rewarded.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.firebase_remote_config_dto

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ExpResponse(
    @SerializedName("Connection_int")
    val connectionInter: ExpItem,
    @SerializedName("Connection_rewarded_int")
    val connectionRewardedInter: ExpItem
)
