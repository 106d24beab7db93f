/*
 * Collects the countries flow from the fragment's ConnectViewModel and hands every emission to a
 * ServersCountriesHandler, suspending until cancelled or completed.
 */
package ui.servers

import app.connect.ConnectViewModel
import app.servers.ServerPageFragment as SettingsFragment2

class ServersCountriesCollector (private val fragment: SettingsFragment2) {
    suspend fun collectCountries() {
        (fragment.viewModel.value as ConnectViewModel).serversRepository.countriesFlow.collect(
            ServersCountriesHandler(fragment)
        )
    }
}
