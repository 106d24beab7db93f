package com.google.android.gms.maps.model

import android.graphics.Bitmap

/** Stand-in for Google Maps: makes marker images. */
object BitmapDescriptorFactory {
    @JvmStatic
    fun defaultMarker(): BitmapDescriptor = BitmapDescriptor(null)

    @JvmStatic
    fun fromBitmap(bitmap: Bitmap): BitmapDescriptor = BitmapDescriptor(bitmap)
}
