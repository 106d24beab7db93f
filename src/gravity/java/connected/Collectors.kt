package connected

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import ads.NativeAdManager
import com.valtavo.gravity.ui.main.main_.FragmentConnected
import de.blinkt.openvpn.core.OpenVPNService
import kotlinx.coroutines.CoroutineScope
import state.AppState

/** Each time the connected screen resumes: it is marked resumed, and it leaves when the tunnel went down meanwhile. */
class StatusCollector(private val fragment: FragmentConnected, val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            AppState.resumed = true
            if (!OpenVPNService.N) runCatching { fragment.findNavController().popBackStack() }
        }
    }
}

/** Each time the connected screen resumes, a native ad loaded meanwhile is shown. */
class AdStatusCollector(private val fragment: FragmentConnected, val activity: Activity, val continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            if (NativeAdManager.nativeAd != null && fragment.view != null) fragment.showNativeAd()
        }
    }
}
