package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto

import E5.i
import androidx.annotation.Keep

@Keep
data class Message(
    @i("data")
    var feedback: FeedbackModel? = null,
)
