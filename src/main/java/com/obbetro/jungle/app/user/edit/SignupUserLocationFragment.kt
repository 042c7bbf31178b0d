/*
 * Signup step for location, converting between a map LatLng plus name and the provisional user's
 * stored point and name. A toolbar continue button calls maybeCommitChanges, and the next step is
 * photos.
 */
package com.obbetro.jungle.app.user.edit

import android.os.Bundle
import android.view.View
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.obbetro.jungle.R
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.StateManager

class SignupUserLocationFragment: UserLocationFragment() {
    override fun nextDirections(): NavDirections =
        SignupUserLocationFragmentDirections.signupPhotos()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.inflateMenu(R.menu.continue_button)
        // Every menu item click is reported as handled, but only the continue button acts.
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.continue_button)
                maybeCommitChanges()

            true
        }
    }

    override fun initialValue(): Pair<LatLng, User.LocationName>? {
        // Both the point and its name must exist, or the step starts with no value.
        val location = StateManager.getProvisionalUser()?.location ?: return null
        val locationName = StateManager.getProvisionalUser()?.locationName ?: return null

        // Coordinates are stored as [longitude, latitude]
        val lat = location.coordinates[1]
        val lng = location.coordinates[0]

        return Pair(
            LatLng(lat, lng),
            locationName
        )
    }

    override fun commitChanges(value: Pair<LatLng, User.LocationName?>?) {
        value ?: return

        val latLng = value.first
        // Without a name, neither the point nor the name is saved.
        val locationName = value.second ?: return

        val lng = latLng.longitude
        val lat = latLng.latitude

        // Written as [longitude, latitude] to match initialValue: LatLng(51.5, -0.1) stores [-0.1,
        // 51.5].
        StateManager.getProvisionalUser()?.location = User.Location(
            "Point",
            listOf(lng, lat)
        )

        StateManager.getProvisionalUser()?.locationName = locationName
    }

    override fun analyticsPageName(): String = "signupLocation"
}
