package app.connect

import app.runnable.AppPreferences
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.data_layer.remote.dto.play_integrity_dto.PlayIntegrityResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes the Play Integrity verdicts the home screen collects (ConnectStateFlowCollector): a verdict
 * records in pref isAppVerified whether Play recognised the app. The start value (no verdict yet)
 * leaves the pref as it is.
 */
class IntegrityFlowCollector : FlowCollector<PlayIntegrityResponse?> {
    override suspend fun emit(value: PlayIntegrityResponse?) {
        if (value == null) return
        val recognised = value.tokenPayloadExternal.appIntegrity.appRecognitionVerdict == "PLAY_RECOGNIZED"
        AppPreferences.prefs?.edit()?.putBoolean("isAppVerified", recognised)?.apply()
    }
}
