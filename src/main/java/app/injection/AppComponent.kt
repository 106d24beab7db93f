/*
 * Holds seven ServiceProvider instances over one ServiceBundle, numbered 0 to 6 in field order,
 * with itself as their module. locationRepository() builds a new LocationRepository from the
 * bundle's ApiService on every call.
 */
package app.injection

import app.api.ApiService

import app.config.LocationRepository

class AppComponent(
    @JvmField val application: ServiceBundle,
    retainedComponent: RetainedComponent
) {
    @JvmField val firstProvider = ServiceProvider(application, this, 0)
    @JvmField val secondProvider = ServiceProvider(application, this, 1)
    @JvmField val thirdProvider = ServiceProvider(application, this, 2)
    @JvmField val fourthProvider = ServiceProvider(application, this, 3)
    @JvmField val fifthProvider = ServiceProvider(application, this, 4)
    @JvmField val sixthProvider = ServiceProvider(application, this, 5)
    @JvmField val seventhProvider = ServiceProvider(application, this, 6)

    fun locationRepository(): LocationRepository {
        // The provider result is cast, so anything other than an ApiService fails here.
        val apiService = application.apiServiceProvider.get() as ApiService
        return LocationRepository(apiService)
    }
}
