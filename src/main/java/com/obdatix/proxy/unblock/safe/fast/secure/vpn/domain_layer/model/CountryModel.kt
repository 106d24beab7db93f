package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model

/** A country the user can pick: its name and its two-letter code. */
data class CountryModel(val name: String, val code: String)
