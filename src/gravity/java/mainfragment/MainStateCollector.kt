package mainfragment

import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.valtavo.gravity.ui.main.FragmentMain
import de.blinkt.openvpn.core.OpenVPNService
import kotlinx.coroutines.CoroutineScope
import state.AppState

/**
 * While the main screen's view is resumed, its status receiver hears the engine's state broadcasts
 * (onPause takes it off) and the screen shows the state the engine is in.
 */
class MainStateCollector(private val fragment: FragmentMain, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            AppState.isMainScreenActive = true
            LocalBroadcastManager.getInstance(fragment.requireContext())
                .registerReceiver(fragment.statusReceiver, IntentFilter("connectionState"))
            fragment.handleVpnState(OpenVPNService.state)
        }
    }
}
