/*
 * Holds one ad entry that Gson fills from the JSON keys show, priority and ad_id; keys missing
 * from the JSON keep the defaults.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdModel(
    @SerializedName("show") var show: Boolean = false,
    @SerializedName("priority") var priority: Int = 0,
    @SerializedName("ad_id") var adId: String = "",
)
