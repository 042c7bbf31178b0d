// Stand-in for Google Maps' LatLng (play-services-maps needs Play services, absent here).
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
