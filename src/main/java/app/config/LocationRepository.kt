/*
 * Builds a LocationModel from two network calls, one for the public IP and one for reverse
 * geocoding, and reads a country code from a third service. Failures give getEmptyLocation() or an
 * empty string rather than an exception.
 */
package app.config

import app.api.ApiService
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LocationModel
import com.obdatix.proxy.unblock.safe.fast.secure.vpn.domain_layer.model.LocationModelKt.getEmptyLocation

class LocationRepository(private val apiService: ApiService) {

    suspend fun fetchLocation(): LocationModel {
        return try {
            val ipAddress = apiService.fetchIp("https://ipecho.io/json").body()?.ip
            val response = apiService.fetchReverseGeocode("https://api.bigdatacloud.net/data/reverse-geocode-client")
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && ipAddress != null) {
                    // The non-null assertion throws when localityInfo is absent, and the catch
                    // below turns that into an empty location. Only the first entry described as
                    // "time zone" sets timeZone.
                    for (informative in body.localityInfo!!.informative) {
                        if (informative.desc == "time zone") {
                            body.timeZone = informative.name
                            break
                        }
                    }
                    body.ip = ipAddress
                    // Any field still missing falls back to 0.0 or an empty string.
                    LocationModel(body.latitude ?: 0.0, body.longitude ?: 0.0, body.timeZone ?: "", body.ip ?: "", body.city ?: "", body.countryCode ?: "", body.countryName ?: "")
                } else {
                    getEmptyLocation()
                }
            } else {
                getEmptyLocation()
            }
        } catch (e: Exception) {
            getEmptyLocation()
        }
    }

    suspend fun fetchCountryCode(): String? {
        return try {
            val response = apiService.fetchIpInfo("https://ipinfo.io/json")
            // A successful response with no body gives null, not the empty string used for other
            // failures.
            if (response.isSuccessful) response.body()?.country else ""
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Returns exactly what fetchCountryCode returns.
     */
    suspend fun fetchCountryName(): String? = fetchCountryCode()
}
