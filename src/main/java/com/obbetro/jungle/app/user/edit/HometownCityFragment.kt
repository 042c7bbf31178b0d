/*
 * Edits the city of the user's hometown as free text. The hometown record is created when needed,
 * and an analytics event is logged when the city changes.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.StringEditFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class HometownCityFragment : StringEditFragment() {

    override fun title(): String = "Home city"

    override fun initialValue() = StateManager.user?.hometown?.city

    override fun commitChanges(value: String?) {
        // Taken before the write so the change check compares against the old city.
        val previousValue = initialValue()
        // A new hometown record receives only the city, with the country left null.
        if (StateManager.user?.hometown == null) {
            StateManager.user?.hometown = User.Hometown(value, null)
        } else {
            StateManager.user?.hometown?.city = value
        }
        // Setting a city where none existed logs isFieldNull false, and clearing one logs true.
        if (value != previousValue && (value != null || previousValue != null)) {
            AnalyticsManager.logEvent(AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                    mapOf("field" to "hometownCity", "isFieldNull" to (value == null)))
        }
    }
}
