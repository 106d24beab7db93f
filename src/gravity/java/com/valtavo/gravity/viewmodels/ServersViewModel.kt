package com.valtavo.gravity.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import repositories.ServerRepository

class ServersViewModel(val serverRepo: ServerRepository) : ViewModel() {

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
