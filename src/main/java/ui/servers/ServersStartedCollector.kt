/*
 * Runs the countries collection only while the fragment is at least STARTED. repeatOnLifecycle
 * restarts it on each start, cancels it on stop, and returns once the lifecycle is destroyed.
 */
package ui.servers

import androidx.lifecycle.Lifecycle
import app.servers.ServerPageFragment as SettingsFragment2
import androidx.lifecycle.repeatOnLifecycle

class ServersStartedCollector (private val fragment: SettingsFragment2)  {
    suspend fun collectWhileStarted() {
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ServersCountriesCollector(fragment).collectCountries()
        }
    }

}
