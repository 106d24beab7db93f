package app.config

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.play_integrity_dto.PlayIntegrityResponse

/** Start value of the Play Integrity state: no verdict has been received. */
object IntegrityDefaults {
    val initialState: PlayIntegrityResponse? = null
}
