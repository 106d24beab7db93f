/*
 * Holds two string fields, iv and value, each empty by default.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto

data class DecodeModelDto(
    var iv: String = "",
    var value: String = ""
)
