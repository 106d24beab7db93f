/*
 * Moshi model that maps the JSON key "email" to a mutable string list, empty by default.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.auth

import com.squareup.moshi.Json as JsonName

data class Data(
    @JsonName(name = "email")
    var email: MutableList<String> = mutableListOf(),
)
