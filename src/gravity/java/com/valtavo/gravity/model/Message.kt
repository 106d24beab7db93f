/*
 * Nests a FeedbackModel under the JSON key data.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class Message(
    @Json(name = "data") var feedback: FeedbackModel? = null
)
