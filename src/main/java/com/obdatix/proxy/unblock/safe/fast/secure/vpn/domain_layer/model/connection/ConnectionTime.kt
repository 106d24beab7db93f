/*
 * Wraps a single string value used as a connection time.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection

data class ConnectionTime constructor(
    val connectionTime: String
)
