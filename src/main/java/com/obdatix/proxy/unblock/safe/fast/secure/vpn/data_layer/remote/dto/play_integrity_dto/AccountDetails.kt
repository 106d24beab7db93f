/*
 * Gson maps the nullable "appLicensingVerdict" JSON field of the payload's account details into
 * this class.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.play_integrity_dto

import com.google.gson.annotations.SerializedName

data class AccountDetails(
    @SerializedName("appLicensingVerdict")
    val appLicensingVerdict: String?
)
