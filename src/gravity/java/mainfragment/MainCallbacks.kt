package mainfragment

import android.view.View
import androidx.lifecycle.Observer
import com.valtavo.gravity.model.ServersResponse
import com.valtavo.gravity.ui.main.FragmentMain
import state.AppState
import utils.AppUtils

/**
 * The main screen's callbacks, one per kind: 0 takes the server list (the first server of the first,
 * fastest, group is chosen while none is); 1 hears whether a native ad is held; 2 hears that the network
 * is back; 3 is the no-server dialog's Retry; 4 is Back, which leaves the app.
 */
class MainCallbacks(private val fragment: FragmentMain, val kind: Int) : (Any?) -> Unit, Observer<Any?> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                fragment.serversViewModel.isObserving = true
                val first = (value as List<*>?)?.filterIsInstance<ServersResponse.Servers>()
                    ?.firstOrNull()?.listServerInfo?.firstOrNull()
                if (AppUtils.getSelectedServer() == null && first != null) AppUtils.selectServer(first)
                if (fragment.view != null) fragment.updateServerInfo()
            }
            1 -> if (value == true && fragment.isAdded) fragment.showNativeAd() else if (fragment.view != null) {
                fragment.binding.adContainer.visibility = View.GONE
            }
            2 -> AppState.isNetworkDialogShown = false
            3 -> fragment.serversViewModel.fetchServers(false)
            4 -> fragment.requireActivity().finish()
        }
    }

    override fun onChanged(value: Any?) = invoke(value)
}
