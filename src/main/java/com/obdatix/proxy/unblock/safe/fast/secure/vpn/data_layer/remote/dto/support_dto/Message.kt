/*
 * Wraps one FeedbackModel so that it serializes under the JSON key data.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto

import com.squareup.moshi.Json as i
import androidx.annotation.Keep

@Keep
data class Message(
    @i(name = "data")
    var feedback: FeedbackModel? = null,
)
