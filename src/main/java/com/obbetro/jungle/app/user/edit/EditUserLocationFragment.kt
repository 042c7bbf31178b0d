/*
 * Edits the signed-in user's map location, starting from the user's coordinates paired with their
 * location name. On pause it calls the base class's maybeCommitChanges with false. commitChanges
 * writes the chosen pair back onto StateManager.user and can log a profile-edit analytics event.
 */
package com.obbetro.jungle.app.user.edit

import com.google.android.gms.maps.model.LatLng
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class EditUserLocationFragment : UserLocationFragment() {

    /**
     * Yields null unless both coordinates and a location name exist, so a user with coordinates
     * but no name starts with no value.
     */
    override fun initialValue() = StateManager.user?.latLng()?.let { latLng ->
        StateManager.user?.locationName?.let { locationName ->
            Pair(latLng, locationName)
        }
    }

    override fun onPause() {
        super.onPause()
        maybeCommitChanges(false)
    }

    override fun commitChanges(value: Pair<LatLng, User.LocationName?>?) {
        // A null pair or a missing location name leaves the user unchanged and logs nothing.
        val (latLng, locationName) = value ?: return
        if (locationName == null) {
            return
        }
        val lon = latLng.longitude
        val lat = latLng.latitude
        // Coordinates are stored longitude first
        StateManager.user?.location = User.Location("Point", listOf(lon, lat))
        StateManager.user?.locationName = locationName

        if (value != initialValue() && initialValue() != null) {
            // isFieldNull is always false here because only a complete, non-null pair gets this
            // far.
            AnalyticsManager.logEvent(AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                    mapOf("field" to "location", "isFieldNull" to false))
        }
    }
}
