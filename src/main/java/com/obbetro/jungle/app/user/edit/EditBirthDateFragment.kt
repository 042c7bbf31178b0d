/*
 * Binds the birth date picker to the user held by StateManager. It loads that user's date, saves a
 * non-null choice back to it, and logs a profile-edit event when the value changed.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager
import java.time.LocalDateTime

class EditBirthDateFragment : BirthDateFragment() {

    override fun initialValue(): LocalDateTime? {
        return StateManager.user?.birthDate
    }

    override fun commitChanges(value: LocalDateTime?) {
        // Captured before the write, because `initialValue` reads the same live field.
        val previousValue = initialValue()
        // A null choice never clears the stored date, though the change check below still compares
        // against it.
        if (value != null) {
            StateManager.user?.birthDate = value
        }
        if (value != previousValue && !(value == null && previousValue == null)) {
            AnalyticsManager.logEvent(
                AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                mapOf(
                    "field" to "birthdate",
                    "isFieldNull" to (value == null)
                )
            )
        }
    }
}
