package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto

import E5.i
import androidx.annotation.Keep

/**
 * code defaults to -1, so -1 may mean no code was given.
 */
@Keep
data class MessageResponseModel(
    @i("code")
    var code: Int = -1,
    @i("status")
    var status: String? = null,
    @i("URL")
    var URL: String? = null,
    @i("message")
    var message: String? = null,

    )
