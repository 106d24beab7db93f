/*
 * Closed set of speed test readings: download and upload pair display text with a Float, while
 * ping carries text only.
 */
package com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model

sealed interface SpeedTestState {
    data class DownloadRate(
        val downloadRate: String,
        val mbs: Float
    ) : SpeedTestState

    data class UploadRate(
        val uploadRate: String,
        val mbs: Float
    ) : SpeedTestState

    data class Ping(val pingRate: String) : SpeedTestState
}
