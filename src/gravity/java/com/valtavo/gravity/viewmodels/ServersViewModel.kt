package com.valtavo.gravity.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.Observer
import com.valtavo.gravity.model.ModelServer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repositories.ServerRepository

class ServersViewModel(val serverRepo: ServerRepository) : ViewModel() {

    val repository: ServerRepository get() = serverRepo
    val serverRepository: ServerRepository get() = serverRepo

    /** Set while the main screen observes the server list. */
    var isObserving = false

    /** The last speed measured. */
    val speedState = SpeedState()

    /** Measures the download speed against the server-list host. */
    suspend fun startSpeedTest() = speedState.measure(serverRepo.speedTestUrl())

    var loading = false

    /** Each fetch's server list, null when the fetch failed. */
    fun getServersStateFlow(): Flow<List<ModelServer>?> = callbackFlow {
        val observer = Observer<ServerRepository.ServersResult> { trySend(it.data) }
        serverRepo.serversLiveData.observeForever(observer)
        awaitClose { serverRepo.serversLiveData.removeObserver(observer) }
    }

    var fetchJob: Job? = null

    init {
        viewModelScope.launch {
            serverRepo.refreshServers()
        }
    }

    fun fetchServers(rotateServer: Boolean) {
        if (fetchJob?.isActive == true) return
        fetchJob = viewModelScope.launch {
            serverRepo.fetchServers(rotateServer)
        }

    }
}
