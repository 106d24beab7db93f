/*
 * Initializes the location screen as a suspend block run with a coroutine scope. It hides the
 * progress bar, then either shows a no-internet toast or asks the map fragment for its GoogleMap.
 * Once the map arrives, it is stored on the fragment and a coroutine in the view model's scope
 * collects a callbackFlow driven by LocationLoader. Each location the view model passes back is
 * copied field by field into a LocationResponse and saved on the view model.
 */
package app.location

import androidx.lifecycle.viewModelScope
import app.config.LocationLoader
import utils.gone
import utils.isNetworkAvailable
import utils.showToast
import com.google.android.gms.maps.SupportMapFragment
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.R
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LocationModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.presentation_layer.core.fragments.location_fragment.LocationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class MapInitCoroutine(private val fragment: LocationFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.binding!!.progressBar.gone()
        val context = fragment.requireContext()
        if (context.isNetworkAvailable()) {
            // If the map fragment isn't found, nothing further happens: no map, no location
            // request and no toast.
            val mapFragment = fragment.childFragmentManager.findFragmentById(R.id.googleMapFragment) as SupportMapFragment?
            mapFragment?.getMapAsync { googleMap ->
                fragment.googleMap = googleMap
                val viewModel = fragment.getViewModel()
                // Launching in viewModelScope ties the collection to the view model, not to the
                // fragment's view, so it is cancelled when the view model is cleared.
                viewModel.viewModelScope.launch {
                    // callbackFlow is cold, so the loader runs only once collectLocation starts
                    // collecting.
                    val locationModelFlow = callbackFlow(
                        LocationLoader(viewModel.locationRepository)
                    )
                    viewModel.collectLocation(locationModelFlow) { locationModel: LocationModel ->
                        val response = LocationResponse(
                            latitude = locationModel.latitude,
                            longitude = locationModel.longitude,
                            timeZone = locationModel.timeZone,
                            ip = locationModel.ip,
                            city = locationModel.city,
                            countryCode = locationModel.countryCode
                        )
                        viewModel.saveLocation(response)
                    }
                }
            }
        } else {
            // A detached fragment has no activity, so the toast is skipped.
            fragment.activity?.let {
                it.showToast(fragment.getString(R.string.no_internet))
            }
        }
    }
}
