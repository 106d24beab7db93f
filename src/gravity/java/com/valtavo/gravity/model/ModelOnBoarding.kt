/*
 * Describes one onboarding page: an anim Int, title, description and button title.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep

@Keep
data class ModelOnBoarding(val anim: Int, val title: String, val description: String, val titleButton:String)
