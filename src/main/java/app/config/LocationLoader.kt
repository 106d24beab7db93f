/*
 * Acts as the producer block of a channel-based flow: it emits Loading, then one Success location,
 * then keeps the channel open. When b_2.p() returns true the location is built from the stored
 * current server; otherwise it comes from LocationRepository.
 */
package app.config

import app.runnable.AppPreferences
import com.google.android.play.core.appupdate.b_2
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LocationModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.Result
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class LocationLoader(
    private val repository: LocationRepository
) : suspend (ProducerScope<Result<LocationModel>>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Result<LocationModel>>) {
        scope.trySend(Result.Loading(""))
        if (b_2.p()) {
            // Location is taken from the current server instead of the network
            val server = AppPreferences.currentServer()
            scope.trySend(
                Result.Success(
                    LocationModel(server.lat.toDouble(), server.lng.toDouble(), server.timeZone, server.ipaddress, server.cityName, server.flag, server.countryName)
                )
            )
        } else {
            scope.trySend(Result.Success(repository.fetchLocation()))
        }
        // Suspends until the channel is closed, so the producer stays alive after its two
        // emissions.
        scope.awaitClose()
    }
}
