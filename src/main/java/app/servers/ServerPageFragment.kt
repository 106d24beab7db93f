package app.servers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.config.loadServerFlow
import app.connect.ConnectViewModel
import app.serverlist.CountryAdapter
import app.ui.BaseFragment
import app.ui.binding.ServersListBinding
import app.utils.ViewUtils
import com.bumptech.glide.c_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.res_models.OperationResult
import extensions.hide
import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.servers.ServersActions
import ui.servers.ServersStartedCollector

/**
 * One tab of the server list. [key] ("All", "Stream" or "Game") picks which of the three country
 * lists it shows. While the page is started it takes the server repository's countriesFlow
 * (ServersStartedCollector), and ClickAction kind 5 puts each result into its rows. A city tap goes
 * to LocationActionHandler kind 1, pull to refresh to ServersActions kind 2.
 */
class ServerPageFragment : BaseFragment<ServersListBinding, OperationResult<*>, ConnectViewModel>() {

    /** Shared with the activity, so the three tabs and the home screen see one server list. */
    val viewModel = activityViewModels<ConnectViewModel>()

    /** The tab's list: "All", "Stream" or "Game" (argument [KEY]). */
    var key = "All"

    /** The country rows, built by ServersActions kind 0 with each new view. */
    lateinit var pagerAdapter: CountryAdapter

    override fun getInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ServersListBinding = ServersListBinding::inflate

    override fun getViewModel(): ConnectViewModel = viewModel.value

    override fun onCreated() {
        key = arguments?.getString(KEY) ?: "All"
        lifecycleScope.launch { ServersStartedCollector(this@ServerPageFragment).collectWhileStarted() }
    }

    override fun onInflated() {
        pagerAdapter = ServersActions(this, 0)() as CountryAdapter
        // The three tabs share one list, so only the first one loads it.
        if (key == "All") intializeLogic(false)
    }

    override fun setupListeners() {
        binding!!.swipeRefreshLayout.setOnRefreshListener { ServersActions(this, 2)() }
    }

    /**
     * Loads the server list into countriesFlow: the stored servers first unless [forceReload], then
     * the server's. When nothing could be loaded (offline, nothing stored) the pages are told so by
     * an error instead of staying in Loading.
     */
    fun intializeLogic(forceReload: Boolean) {
        val repository = viewModel.value.serversRepository
        viewModel.value.viewModelScope.launch(Dispatchers.IO) {
            loadServerFlow(repository, forceReload)
            if (repository.resultState.value is OperationResult.Loading) {
                repository.resultState.value = OperationResult.Error("No servers loaded")
            }
        }
    }

    /** Pull to refresh: loads the list again from the server; offline it stops the spinner and offers a retry. */
    fun reloadServers() {
        val currentActivity = activity ?: return
        if (ViewUtils.isNetworkAvailable(currentActivity)) {
            intializeLogic(true)
        } else {
            ServersActions(this, 3)()
            c_2.s(currentActivity, ServersActions(this, 5))
        }
    }

    /**
     * A server was picked and saved as SELECTED_SERVER_UP (LocationActionHandler kind 1): a running
     * VPN reconnects to it, and the screen goes back.
     */
    fun onServerSelected() {
        val connectViewModel = viewModel.value
        if (connectViewModel.status.value == ConnectionStatus.CONNECTED) {
            connectViewModel.setConnectionStatus(ConnectionStatus.Reconnect)
        }
        com.facebook.appevents.i.C(this)
    }

    /** Shows the empty text instead of the rows when the tab has no country. */
    fun setEmpty(empty: Boolean) {
        val currentBinding = binding ?: return
        if (empty) currentBinding.emptyText.show() else currentBinding.emptyText.hide()
    }

    companion object {
        const val KEY = "key"

        fun newInstance(key: String) = ServerPageFragment().apply {
            arguments = Bundle().apply { putString(KEY, key) }
        }
    }
}
