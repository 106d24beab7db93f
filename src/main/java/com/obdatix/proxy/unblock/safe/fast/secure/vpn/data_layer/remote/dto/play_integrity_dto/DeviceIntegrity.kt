/*
 * Gson fills this from "deviceIntegrity", keeping each device recognition verdict string as a list
 * entry.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.play_integrity_dto

import com.google.gson.annotations.SerializedName

data class DeviceIntegrity(
    @SerializedName("deviceRecognitionVerdict")
    val deviceRecognitionVerdict: List<String>
)
