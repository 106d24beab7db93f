package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.auth

import json.JsonName

/**
 * All-default fields allow a no-argument constructor; email starts as an empty list.
 */
data class Data(
    @JsonName(name = "email")
    var email: MutableList<String> = mutableListOf(),
)
