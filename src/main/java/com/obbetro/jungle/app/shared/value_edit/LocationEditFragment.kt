/*
 * Lets the user pick a place by panning a Google map, with the value being the camera centre plus
 * a name reverse-geocoded from it. onViewCreated requests the map from the child
 * SupportMapFragment, and once it is ready the callback stores it, labels the neighbourhood after
 * each camera stop, and pans to the device's current location when fine-location permission
 * allows. Reading value needs the map to be ready, and validate fails when no name was found.
 */
package com.obbetro.jungle.app.shared.value_edit

import android.Manifest
import android.location.Geocoder
import java.io.IOException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.FragmentLocationEditBinding
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.PermissionManager

open class LocationEditFragment : ValueEditFragment<Pair<LatLng, User.LocationName?>, FragmentLocationEditBinding>() {

  /**
   * Assigned in onViewCreated before the map is requested, so it is set by the time the map
   * callback uses it.
   */
  internal lateinit var locationProviderClient: FusedLocationProviderClient
  private var map: GoogleMap? = null

  private val callback = OnMapReadyCallback { map ->
    this.map = map
    map.setOnCameraIdleListener{
      val cameraCenter = map.cameraPosition.target
      val locationName = getLocationName(cameraCenter)
      // Shows "Unknown" when geocoding gives no name or the name has no neighbourhood.
      binding.textView.text = locationName?.neighbourhood ?:"Unknown"
    }
    // The block passed here turns on the my-location layer and asks for a single fix at balanced
    // power accuracy.
    PermissionManager.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, {
      map.isMyLocationEnabled = true
      val cst = CancellationTokenSource()
      // A null location, meaning no fix was available, leaves the camera where it was.
      locationProviderClient.getCurrentLocation(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, cst.token)
        .addOnSuccessListener { location ->
          location?.let { panToLocation(LatLng(it.latitude, it.longitude)) }
        }.addOnFailureListener {
          it.localizedMessage
          it.printStackTrace()
        }
    })
  }

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentLocationEditBinding {
    return FragmentLocationEditBinding.inflate(inflater, container, true)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    locationProviderClient = LocationServices.getFusedLocationProviderClient(requireContext())
    (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)?.getMapAsync(callback)
  }

  internal fun panToLocation(location: LatLng) {
    // Does nothing before the map is ready, since map is still null then.
    map?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 12F))
  }

  override var value: Pair<LatLng, User.LocationName?>?
    get() {
    // The value comes from the camera, so a value set earlier returns only as whatever the camera
    // now shows.
    val target = map!!.cameraPosition.target
    val locationName = getLocationName(target)
    return Pair(target, locationName)
  }

    set(value) {
    // Only the coordinates are used, and the name is recomputed from the camera whenever value is
    // read.
    value?.first?.let {
      panToLocation(it)
    }
  }

  // Short name prefers the sub-locality, long name the sub-admin area; both fall back to the locality.
  private fun getLocationName(location: LatLng): User.LocationName? {
    val geocoder = Geocoder(requireContext())
    // Asks for up to 25 addresses. Names are taken from the first one that has the field. A lookup
    // that fails (no network) gives no name.
    val addresses = try {
      geocoder.getFromLocation(location.latitude, location.longitude, 25)
    } catch (e: IOException) {
      return null
    }
    // Example: with sub-localities [A, B] and sub-admin areas [C], the short name is A and the
    // long name is C. With none of those but localities [L, M], the short name is L and the long
    // name is M, because the long fallback takes the last locality.
    val shortName = addresses.map { it.subLocality }.filterNotNull().toSet().firstOrNull() ?:
      addresses.map { it.locality }.filterNotNull().toSet().firstOrNull() ?:
      return null
    val longName = addresses.map {it.subAdminArea}.filterNotNull().toSet().firstOrNull() ?:
      addresses.map { it.locality }.filterNotNull().toSet().lastOrNull() ?:
      return null
    return User.LocationName(shortName, longName)
  }

  override fun validate(value: Pair<LatLng, User.LocationName?>?, completion: (passed: Boolean, failMessage: String?) -> Unit) {
    // Fails when geocoding produced no name, and also when value itself is null.
    if (value?.second == null) {
      completion(false, "That location isn't recognised. Please choose another.")
    } else {
      completion(true, null)
    }
  }
}
