/*
 * Edits the country of the user's hometown as free text. The hometown record is created when
 * needed, and a profile-edit analytics event is logged when the country changes.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.StringEditFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class HometownCountryFragment : StringEditFragment() {

    override fun title(): String = "Home country"

    override fun initialValue() = StateManager.user?.hometown?.country

    override fun commitChanges(value: String?) {
        // Read first because the write below overwrites the field initialValue() reads.
        val previousValue = initialValue()
        // Creates the hometown holding only the country; the city stays null until it is set
        // separately.
        if (StateManager.user?.hometown == null) {
            StateManager.user?.hometown = User.Hometown(null, value)
        } else {
            StateManager.user?.hometown?.country = value
        }
        // Example: replacing a country with another logs isFieldNull false, and resubmitting the
        // same one logs nothing.
        if (value != previousValue && (value != null || previousValue != null)) {
            AnalyticsManager.logEvent(AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                    mapOf("field" to "hometownCountry", "isFieldNull" to (value == null)))
        }
    }
}
