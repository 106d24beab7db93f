package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model

/** A language the app offers: one model, kept with the preference code under com.github.shadowsocks.preference. */
typealias LanguageModel = com.github.shadowsocks.preference.LanguageModel
