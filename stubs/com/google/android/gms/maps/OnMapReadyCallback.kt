package com.google.android.gms.maps

/** Stand-in for Google Maps: told when the map is ready. */
fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
