package app.ui2

import app.connect.ConnectionController
import app.connect.GatewayController
import app.connect.LogController
import app.ui.NetworkStateObserver
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectionStateCollector(private val host: ConnectionActivity) {

    suspend operator fun invoke() {
        val viewModel = host.getViewModel()
        viewModel.clearJobs()
        val scope = viewModel.viewModelScope
        viewModel.statsController = scope.launch(Dispatchers.IO, block = ConnectionController(viewModel, null))
        val logJob = viewModel.logJob
        // The previous log job is cancelled before being replaced, so only one is left running
        // from here.
        if (logJob != null) { logJob.cancel() }
        viewModel.logJob = null
        viewModel.logJob = viewModel.viewModelScope.launch(Dispatchers.IO, block = LogController(viewModel, null))
        viewModel.sessionJob = viewModel.viewModelScope.launch(block = GatewayController(viewModel, null))
        // collect suspends until the flow ends or its scope is cancelled, so invoke does not
        // return while observing.
        host.getViewModel().connectionState.collect(NetworkStateObserver(host))
    }
}
