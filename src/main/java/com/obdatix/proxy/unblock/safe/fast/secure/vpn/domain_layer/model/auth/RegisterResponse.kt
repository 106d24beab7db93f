/*
 * Uses the same JSON keys as LoginResponse, all nullable with null defaults, but token_type goes
 * into a property named type.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.auth

import com.squareup.moshi.Json as JsonName

data class RegisterResponse(
    @JsonName(name = "code")
    var code: Int? = null,
    @JsonName(name = "token")
    var token: String? = null,
    @JsonName(name = "token_type")
    var type: String? = null
)
