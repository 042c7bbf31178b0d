/*
 * First-name editor backed by the StateManager user. A non-null entry replaces the stored first
 * name, and a real change is logged as a firstName profile edit.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class EditFirstNameFragment : FirstNameFragment() {
    override fun initialValue(): String? {
        return StateManager.user?.name?.first
    }

    override fun commitChanges(value: String?) {
        // Read before writing, since afterwards `initialValue` would return the new name and
        // nothing would be logged.
        val previousValue = initialValue()
        // Null leaves the stored name as it is.
        if (value != null) {
            StateManager.user?.name?.first = value
        }
        if (value != previousValue && !(value == null && previousValue == null)) {
            AnalyticsManager.logEvent(
                AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                mapOf(
                    "field" to "firstName",
                    "isFieldNull" to (value == null)
                )
            )
        }
    }
}
