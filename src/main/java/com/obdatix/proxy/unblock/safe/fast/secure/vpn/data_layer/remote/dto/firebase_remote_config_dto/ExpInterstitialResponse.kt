/*
 * Gson-mapped pair of ExpItem settings read from the "Random_time_int" and
 * "Random_time_rewarded_int" keys, one plain and one rewarded.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.firebase_remote_config_dto

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
data class ExpInterstitialResponse(
    @SerializedName("Random_time_int")
    val randomTimeInterstitial: ExpItem,
    @SerializedName("Random_time_rewarded_int")
    val randomTimeInterstitialRewarded: ExpItem

    )
