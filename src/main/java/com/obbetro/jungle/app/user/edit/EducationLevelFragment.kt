/*
 * Edits the user's education level with an enum picker over every User.EducationLevel value. The
 * choice is written into the user's education record, and an analytics event is logged when the
 * level changes.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.EnumEditFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class EducationLevelFragment : EnumEditFragment<User.EducationLevel>(User.EducationLevel.values()) {
    override fun title() = "Education level"

    override fun initialValue() = StateManager.user?.education2?.level

    override fun commitChanges(value: User.EducationLevel?) {
        // Captured before writing, since initialValue() reads the same field that the write below
        // replaces.
        val previousValue = initialValue()
        // With no education record yet, a new one is created holding only the level, with the
        // university null.
        if (StateManager.user?.education2 == null) {
            StateManager.user?.education2 = User.Education(null, value)
        } else {
            StateManager.user?.education2?.level = value
        }
        // Example: clearing a set level logs isFieldNull true, while picking the same level again
        // logs nothing.
        if (value != previousValue && (value != null || previousValue != null)) {
            AnalyticsManager.logEvent(AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                    mapOf("field" to "educationLevel", "isFieldNull" to (value == null)))
        }
    }

}
