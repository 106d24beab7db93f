/*
 * Holds one feedback submission; Moshi maps each property to the JSON key in its annotation, and
 * Message wraps it under data.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto

import com.squareup.moshi.Json as i
import app.runnable.AppPreferences

/**
 * When not passed, type reads premium_user from AppPreferences.premiumPref at construction and
 * gives premium or free; if premiumPref is null, the !! throws NullPointerException.
 */
data class FeedbackModel(
    @i(name = "email")
    var email:String? = null,
    @i(name = "feedbackType")
    var feedbackType:String? = null,
    @i(name = "message")
    var message:String? = null,
    @i(name = "network")
    var network:String? = null,
    @i(name = "server")
    var server : String? = null,
    @i(name = "country")
    var country : String? = null,
    @i(name = "type")
    var type : String = if(AppPreferences.premiumPref?.getBoolean("premium_user",false)!!) "premium" else "free",
    @i(name = "device")
    var device : String = "mobile",
    @i(name = "version")
    var version : String = "1.2.5"
)
