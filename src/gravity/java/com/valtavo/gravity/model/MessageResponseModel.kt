/*
 * Holds a code, status, URL and message read from their JSON keys.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

/**
 * Code defaults to -1 when no value is supplied.
 */
@Keep
data class MessageResponseModel(
    @Json(name = "code") var code: Int = -1,
    @Json(name = "status") var status: String? = null,
    @Json(name = "URL") var URL: String? = null,
    @Json(name = "message") var message: String? = null

)
