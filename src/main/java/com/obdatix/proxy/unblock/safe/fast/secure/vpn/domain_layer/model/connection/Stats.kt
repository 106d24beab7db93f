/*
 * Pairs an upload speed and a download speed, both kept as strings.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection

data class Stats constructor(
    val uploadSpeed: String,
    val downSpeed: String
)
