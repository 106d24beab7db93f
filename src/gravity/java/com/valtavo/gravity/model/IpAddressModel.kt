/*
 * Holds the address read from the JSON field named ip.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class IpAddressModel(
    @field:Json(name = "ip") var ipAddress: String? = null
)
