/*
 * Holds a speed value and its unit, both as strings.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep

@Keep
data class SpeedResult (
    val speed: String,
    val unit: String
)
