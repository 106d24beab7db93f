/*
 * Holds a server reply with code, status, URL and message keys.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto

import com.squareup.moshi.Json as i
import androidx.annotation.Keep

@Keep
data class MessageResponseModel(
    @i(name = "code")
    var code: Int = -1,
    @i(name = "status")
    var status: String? = null,
    @i(name = "URL")
    var URL: String? = null,
    @i(name = "message")
    var message: String? = null,

    )
