package com.google.android.gms.maps.model

/** Stand-in for Google Maps: a point on the map. */
data class LatLng(val latitude: Double, val longitude: Double) {
    override fun toString(): String = "$latitude, $longitude"
}
