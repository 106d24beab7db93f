package com.valtavo.gravity.viewmodels

import androidx.lifecycle.ViewModel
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
