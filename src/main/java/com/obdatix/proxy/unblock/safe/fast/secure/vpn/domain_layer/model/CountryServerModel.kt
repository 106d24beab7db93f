package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model

import app.server.ServerModel

/** One country row of the server list: its name, flag and the city servers it expands into. */
data class CountryServerModel(
    val countryName: String,
    val flag: String,
    val serversList: List<ServerModel>
)
