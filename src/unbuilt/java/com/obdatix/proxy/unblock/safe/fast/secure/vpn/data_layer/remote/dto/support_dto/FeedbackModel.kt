package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.support_dto

import E5.i
import app.runnable.AppPreferences

/**
 * The type default reads preferences each time one is built, so premiumPref must be set first or
 * the !! throws.
 */
data class FeedbackModel(
    @i("email")
    var email:String? = null,
    @i("feedbackType")
    var feedbackType:String? = null,
    @i("message")
    var message:String? = null,
    @i("network")
    var network:String? = null,
    @i("server")
    var server : String? = null,
    @i("country")
    var country : String? = null,
    @i("type")
    var type : String = if(AppPreferences.premiumPref?.getBoolean("premium_user",false)!!) "premium" else "free",
    @i("device")
    var device : String = "mobile",
    @i("version")
    var version : String = "1.2.5"
)
