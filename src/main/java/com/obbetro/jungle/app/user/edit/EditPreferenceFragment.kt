/*
 * Preference editor backed by the StateManager user. It shows the stored preference, writes a
 * non-null choice back, and logs a preference edit only when the old and new values differ.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class EditPreferenceFragment : PreferenceFragment() {
    override fun initialValue(): User.Preference? {
        return StateManager.user?.preference
    }

    override fun commitChanges(value: User.Preference?) {
        // Captured before assigning, otherwise the comparison would always see equal values.
        val previousValue = initialValue()
        // Null keeps the existing preference.
        if (value != null) {
            StateManager.user?.preference = value
        }
        if (value != previousValue && !(value == null && previousValue == null)) {
            AnalyticsManager.logEvent(
                AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                mapOf(
                    "field" to "preference",
                    "isFieldNull" to (value == null)
                )
            )
        }
    }
}
