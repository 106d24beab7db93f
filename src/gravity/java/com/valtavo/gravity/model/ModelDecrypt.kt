/*
 * Pairs an iv string with a value string; neither may be null.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep

@Keep
data class ModelDecrypt(
    val iv: String,
    val value: String
)
