package com.google.android.gms.maps

import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Stand-in for Google Maps' map: it keeps the markers added and the camera's target and zoom, and
 * writes them into the map fragment's text view.
 */
class GoogleMap internal constructor(private val view: TextView) {
    val markers = ArrayList<MarkerOptions>()
    var cameraTarget: LatLng? = null
        private set
    var cameraZoom = 0f
        private set

    fun addMarker(options: MarkerOptions) {
        markers.add(options)
        show()
    }

    fun animateCamera(update: CameraUpdate) {
        cameraTarget = update.target
        cameraZoom = update.zoom
        show()
    }

    private fun show() {
        view.text = (markers.map { "Marker ${it.position}" } + listOfNotNull(cameraTarget?.let { "Camera $it zoom $cameraZoom" }))
            .joinToString("\n")
    }
}
