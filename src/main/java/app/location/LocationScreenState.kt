package app.location

import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LocationModel

/**
 * What the location screen shows, derived from a LocationModel: the IP address as the title,
 * "city, country" and the time zone as the subtitle, and the point for the map marker.
 */
data class LocationScreenState(
    val title: String,
    val city: String,
    val country: String,
    val subtitle: String,
    val latitude: Double,
    val longitude: Double
) {
    constructor(model: LocationModel) : this(
        model.ip, model.city, model.countryName, model.timeZone, model.latitude, model.longitude
    )
}
