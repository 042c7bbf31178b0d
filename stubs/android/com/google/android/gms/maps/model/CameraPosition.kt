// Stand-in for Google Maps' CameraPosition: where the stand-in map's camera points.
package com.google.android.gms.maps.model

class CameraPosition(val target: LatLng, val zoom: Float)
