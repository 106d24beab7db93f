package com.google.android.gms.maps.model

import android.graphics.Bitmap

/** Stand-in for Google Maps: a marker image; no bitmap means the default marker. */
class BitmapDescriptor internal constructor(val bitmap: Bitmap?)
