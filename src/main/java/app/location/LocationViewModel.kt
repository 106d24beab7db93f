package app.location

import app.config.LocationRepository
import app.ui.BaseIntegrityRepo
import app.ui.UiState
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LocationModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.Result
import kotlinx.coroutines.flow.Flow

/**
 * The location screen's view model: the repository, and the location it loads in uiState.
 */
class LocationViewModel(
    val locationRepository: LocationRepository
) : BaseIntegrityRepo() {

    /** The last location handed to saveLocation. */
    var location: LocationResponse? = null

    /**
     * Collects a loader's stream into uiState: loading while it works, then the screen's
     * LocationScreenState for each location, which also goes to [onLocation].
     */
    suspend fun collectLocation(flow: Flow<Result<LocationModel>>, onLocation: (LocationModel) -> Unit) {
        flow.collect { result ->
            when (result) {
                is Result.Loading -> uiState.emit(UiState(loading = true))
                is Result.Success -> {
                    onLocation(result.data)
                    uiState.emit(UiState(data = LocationScreenState(result.data)))
                }
            }
        }
    }

    fun saveLocation(response: LocationResponse) {
        location = response
    }
}
