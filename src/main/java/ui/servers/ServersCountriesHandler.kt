package ui.servers

import app.report.ui.ClickAction
import app.server.ServerModel
import app.servers.ServerPageFragment as SettingsFragment2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.CountryServerModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.res_models.OperationResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Takes each value of the server repository's countriesFlow for a server page. Loading turns the
 * refresh spinner on. A result (the servers, alone or paired with their country names) is grouped
 * into the three tabs' country lists: all servers, the "stream" ones and the "game" ones (their
 * serverType). ClickAction kind 5 puts them into the page; a result without servers reaches it
 * with no data.
 */
class ServersCountriesHandler(private val fragment: SettingsFragment2) : FlowCollector<OperationResult<Any>?> {
    override suspend fun emit(value: OperationResult<Any>?) {
        when (value) {
            null -> Unit
            is OperationResult.Loading -> ServersActions(fragment, 4)()
            else -> {
                val servers = when (val data = value.data) {
                    is Pair<*, *> -> data.first as List<*>?
                    is List<*> -> data
                    else -> null
                }?.filterIsInstance<ServerModel>()
                val tabs = servers?.let {
                    Triple(
                        countries(it),
                        countries(it.filter { server -> server.serverType == "stream" }),
                        countries(it.filter { server -> server.serverType == "game" })
                    )
                }
                ClickAction(5, fragment, OperationResult.Success(tabs))()
            }
        }
    }

    /** One row per country, in the servers' order, with its flag and city servers. */
    private fun countries(servers: List<ServerModel>): List<CountryServerModel> =
        servers.groupBy { it.countryName }.map { (countryName, cities) ->
            CountryServerModel(countryName, cities.first().flag, cities)
        }
}
