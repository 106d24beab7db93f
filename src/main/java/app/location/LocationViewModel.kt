package app.location

import app.config.LocationRepository
import app.ui.BaseIntegrityRepo

/**
 * Adds only the repository field to what BaseIntegrityRepo provides.
 */
class LocationViewModel(
    val locationRepository: LocationRepository
) : BaseIntegrityRepo()
