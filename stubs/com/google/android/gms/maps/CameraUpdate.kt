package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

/** Stand-in for Google Maps: a camera move to a point and zoom. */
class CameraUpdate internal constructor(val target: LatLng, val zoom: Float)
