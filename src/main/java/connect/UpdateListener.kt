package connect

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.connect_fragment.ConnectFragment

/** The home screen's in-app update listener: a downloaded update is installed through the fragment's manager. */
class UpdateListener(private val fragment: ConnectFragment) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            fragment.appUpdateManager?.completeUpdate()
        }
    }
}
