/*
 * Holds one feedback report: the user's email, type and message, plus network, server, country and
 * version details. Moshi maps each property by its @Json name.
 */
package com.valtavo.gravity.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import prefs.AppPreferences as AppPrefs

/**
 * Type is set once, when the object is built: "premium" only if prefs exists and IS_PRO is true,
 * else "free".
 */
@Keep
data class FeedbackModel(
    @Json(name = "email") var email: String? = null,
    @Json(name = "feedbackType") var feedbackType: String? = null,
    @Json(name = "message") var message: String? = null,

    @Json(name = "network") var network: String? = null,
    @Json(name = "server") var server: String? = null,
    @Json(name = "country") var country: String? = null,
    @Json(name = "type")
    var type: String = if (AppPrefs.prefs?.getBoolean("IS_PRO", false) == true) "premium" else "free",
    @Json(name = "device")
    var device: String = "mobile",
    @Json(name = "version")
    var version: String? = null
)
