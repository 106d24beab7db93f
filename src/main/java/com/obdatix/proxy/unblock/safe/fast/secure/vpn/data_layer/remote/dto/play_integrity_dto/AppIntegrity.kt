/*
 * Holds the app recognition verdict and package name that Gson reads from the payload's
 * "appIntegrity" object; both are declared non-null.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.play_integrity_dto

import com.google.gson.annotations.SerializedName

data class AppIntegrity(
    @SerializedName("appRecognitionVerdict")
    val appRecognitionVerdict: String,
    @SerializedName("packageName")
    val packageName: String
)
