/*
 * Groups the three verdict sections Gson parses from the payload: app and device integrity are
 * declared non-null, while account details may be absent and then stay null.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.play_integrity_dto

import com.google.gson.annotations.SerializedName

data class TokenPayloadExternal(
    @SerializedName("appIntegrity")
    val appIntegrity: AppIntegrity,
    @SerializedName("deviceIntegrity")
    val deviceIntegrity: DeviceIntegrity,
    @SerializedName("accountDetails")
    val accountDetails: AccountDetails?
)
