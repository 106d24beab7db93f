package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

/** Stand-in for Google Maps: builds camera moves. */
object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(latLng, zoom)
}
