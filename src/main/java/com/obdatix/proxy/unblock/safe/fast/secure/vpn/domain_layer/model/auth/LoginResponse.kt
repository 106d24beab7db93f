/*
 * Moshi model for a login reply that maps code, token and token_type to nullable fields defaulting
 * to null.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.auth

import com.squareup.moshi.Json as JsonName

data class LoginResponse(
    @JsonName(name="code")
    var code: Int? = null,
    @JsonName(name="token")
    var token: String? = null,
    @JsonName(name="token_type")
    var tokenType: String? = null
)
