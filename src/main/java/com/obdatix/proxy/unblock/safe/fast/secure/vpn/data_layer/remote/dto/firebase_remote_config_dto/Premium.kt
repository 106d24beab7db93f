/*
 * Gson-mapped show flag and priority, which default to false and 0 when built without arguments.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.firebase_remote_config_dto

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class Premium(@SerializedName("show") var show: Boolean = false,
                   @SerializedName("priority") var priority: Int = 0)
