// Stand-in for Google Maps' GoogleMap (needs Play services, absent here): a map without tiles that
// keeps a camera position; a camera move reports the camera idle on the main looper.
package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class GoogleMap internal constructor() {
    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    var isMyLocationEnabled = false
    private var onCameraIdleListener: OnCameraIdleListener? = null

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        onCameraIdleListener = listener
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.position
        reportCameraIdle()
    }

    internal fun reportCameraIdle() {
        Handler(Looper.getMainLooper()).post { onCameraIdleListener?.onCameraIdle() }
    }
}

fun interface OnMapReadyCallback {
    fun onMapReady(map: GoogleMap)
}
