/*
 * Restarts the view model's background collectors, then suspends while collecting its connection
 * state. Stats and log collectors run on Dispatchers.IO, the gateway collector on viewModelScope's
 * default dispatcher. Earlier jobs are cancelled before new ones are assigned.
 */
package app.ui2

import app.connect.connectionFlowCollector
import app.connect.gatewayFlowCollector
import app.connect.logFlowCollector
import app.ui.StatusCollector
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConnectionStateCollector(private val host: ConnectionActivity) {

    suspend operator fun invoke() {
        val viewModel = host.getViewModel()
        viewModel.cancelJobs()
        val scope = viewModel.viewModelScope
        viewModel.statsController = scope.launch(Dispatchers.IO) { viewModel.connectionFlowCollector() }
        val logJob = viewModel.logJob
        if (logJob != null) { logJob.cancel() }
        viewModel.logJob = null
        viewModel.logJob = viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.logFlowCollector() }
        viewModel.sessionJob = viewModel.viewModelScope.launch { viewModel.gatewayFlowCollector() }
        // Nothing after this runs until the collection ends or the calling coroutine is cancelled.
        host.getViewModel().connectionState.collect(StatusCollector(host, 2))
    }
}
