/*
 * Holds a heading, description, amount and period as mutable strings that each default to empty.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep

@Keep
data class ModelPackage(
    var heading: String = "",
    var description: String = "",
    var amount: String = "",
    var period: String = "",
)
