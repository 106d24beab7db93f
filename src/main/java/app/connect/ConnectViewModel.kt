package app.connect

import app.config.ServerRepository
import app.ui.BaseIntegrityRepo
import app.ui.UiState
import androidx.lifecycle.viewModelScope
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionStatus
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.ConnectionTime
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.connection.Stats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.repository.ConfigSource
import app.config.RemoteConfigRepository

class ConnectViewModel(
    val serversRepository: ServerRepository,
    val remoteConfigRepository: RemoteConfigRepository,
    val remoteExpRepository: ConfigSource
) : BaseIntegrityRepo() {

    // Set by the activity's connection collector (ConnectionStateCollector).
    var statsController: Job? = null
    var sessionJob: Job? = null
    var logJob: Job? = null

    /**
     * Starts as UNKNOWN. A StateFlow drops equal consecutive values, and collectors see only the
     * latest one.
     */
    val _status = MutableStateFlow<ConnectionStatus>(ConnectionStatus.UNKNOWN)
    val status = _status.asStateFlow()

    /** The home screen reads the status under this name. */
    val connectionStatus get() = status

    /** The activity's connection collector reads it under this name: NewConnection/StopConnection start and stop the VPN. */
    val connectionState get() = status

    /**
     * These are placeholders until the repository supplies real values.
     */
    val statsFlow = MutableStateFlow(Stats("0 b/s", "0 b/s"))
    val timeFlow = MutableStateFlow(ConnectionTime("00 : 00 : 00"))
    val _timeFlow = MutableSharedFlow<ConnectionTime>(replay = 1)
    val _statsFlow = MutableSharedFlow<Stats>(replay = 1)

    /** The engine's stats broadcasts write the speeds and the session time under these names. */
    val tunnelDataMut get() = statsFlow
    val gatewayMut get() = timeFlow

    /**
     * Stops all connection monitoring jobs.
     */
    fun cancelJobs() {
        // Each job is cancelled and nulled, so a second call does nothing.
        statsController?.cancel()
        statsController = null
        sessionJob?.cancel()
        sessionJob = null
        logJob?.cancel()
        logJob = null
    }

    /**
     * Starts the timer in its own IO scope, outside the view model's scope.
     */
    fun startTimer(needChangeTime: Boolean): Job = CoroutineScope(Dispatchers.IO).launch {
        logFlowCollector()
    }

    fun refreshStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            statusDispatcher()
        }
    }

    /** The home screen's connect taps, each carrying the status it found (onAction). */
    val eventFlow = MutableSharedFlow<ConnectionStatus>(extraBufferCapacity = 1)

    /** The home screen's connect tap: the status toggle that [refreshStatus] runs. */
    fun toggleConnection() = refreshStatus()

    /**
     * CONNECTED while the app is not verified (isAppVerified unset) and a VPN is up: the
     * verification stays in force, so the connection is stopped.
     */
    fun onUnverifiedConnection() {
        viewModelScope.launch {
            _status.emit(ConnectionStatus.StopConnection)
        }
    }

    /** Sets the status at once (a refused permission leaves the connection shown as disconnected). */
    fun setConnectionStatus(status: ConnectionStatus) {
        _status.value = status
    }

    fun updateStatus(status: ConnectionStatus) {
        // Each call starts its own coroutine on a shared IO pool, so two quick calls may reach the
        // repository in either order.
        viewModelScope.launch(Dispatchers.IO) {
            emitStatusChange(status)
        }
    }

    /** The splash's loading flag, as a UI state on this view model. */
    fun setLoading(loading: Boolean) {
        uiState.tryEmit(UiState(loading = loading))
    }

    // The success screen's delayed reconnect (as app/connect/DelayedReconnect): after 150 ms the status turns to Reconnect, which the activity's collector carries out.
    suspend fun reconnectAfterDelay() {
        kotlinx.coroutines.delay(150)
        _status.emit(ConnectionStatus.Reconnect)
    }

    // The success screen's watch (ConnectionSuccessFragment): the connected server goes to its state as ServerState, then the remote experiment read (connectionWatcher).
    suspend fun watchConnection() {
        uiState.emit(app.ui.UiState(data = connect.ServerState(app.runnable.AppPreferences.selectedServer)))
        connectionWatcher()
    }
}
