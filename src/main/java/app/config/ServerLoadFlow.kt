/*
 * Sets the repository's result state to Loading. Unless a reload is forced, it then publishes
 * cached servers. When online, it fetches fresh servers, stores them through syncServers and
 * publishes what loadServers returns. A cache counts as present when the second list of the pair
 * is non-empty.
 */
package app.config

import android.os.Bundle
import app.analytics.AnalyticsLogger
import app.server.ServerModel
import app.utils.ViewUtils
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.res_models.OperationResult

internal suspend fun loadServerFlow(
    repository: ServerRepository,
    forceReload: Boolean
) {
    repository.resultState.value = OperationResult.Loading()
    var cachedServers: Pair<List<ServerModel>?, List<String>> = (null to emptyList())
    if (!forceReload) {
        cachedServers = repository.loadServers()
        if (cachedServers.second.isNotEmpty()) {
            repository.resultState.value = OperationResult.Success(cachedServers)
        }
    }
    // When offline, the state stays at the cached Success. It stays at Loading if the reload was
    // forced or the cache was empty.
    if (!ViewUtils.isNetworkAvailable(repository.context)) {
        return
    }
    try {
        val bundle = Bundle()
        bundle.putString("load_servers", "load_servers")
        AnalyticsLogger.myFirebaseAnalytics.logEvent("load_servers", bundle)
    } catch (_: Exception) {
    }
    val fetched = repository.fetchServerList()
    // An empty fetch falls back to stored servers. Failure is logged only when those are empty
    // too, and Success is still published.
    if (fetched.isEmpty()) {
        cachedServers = repository.loadServers()
        if (cachedServers.second.isEmpty()) {
            try {
                val bundle = Bundle()
                bundle.putString("failed_to_load_servers", "failed_to_load_servers")
                AnalyticsLogger.myFirebaseAnalytics.logEvent("failed_to_load_servers", bundle)
            } catch (_: Exception) {
            }
        }
        repository.resultState.value = OperationResult.Success(cachedServers)
        return
    }
    // The sync finishes before the reload, so the published pair includes the fetched servers.
    repository.syncServers(fetched)
    cachedServers = repository.loadServers()
    repository.resultState.value = OperationResult.Success(cachedServers)
}
