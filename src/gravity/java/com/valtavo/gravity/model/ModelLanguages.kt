/*
 * Describes one language entry; each field defaults to an empty string.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep

@Keep
data class ModelLanguages (
    var language : String = "",
    var locale : String = "",
    var languageCode : String = "",
    var flag : String = "",
)
