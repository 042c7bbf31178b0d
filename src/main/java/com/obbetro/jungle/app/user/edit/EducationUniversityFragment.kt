/*
 * Edits the university in the user's education record as free text. The record is created if it is
 * absent, and a profile-edit analytics event is logged when the name changes.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.StringEditFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class EducationUniversityFragment : StringEditFragment() {
    override fun title() = "University"

    override fun initialValue() = StateManager.user?.education2?.university

    override fun commitChanges(value: String?) {
        // Read before the write so the comparison below sees the old name.
        val previousValue = initialValue()
        // A missing record is created with only the university set and a null level.
        if (StateManager.user?.education2 == null) {
            StateManager.user?.education2 = User.Education(value, null)
        } else {
            StateManager.user?.education2?.university = value
        }
        // Example: changing a name to null logs isFieldNull true, and resubmitting an unchanged
        // name logs nothing.
        if (value != previousValue && (value != null || previousValue != null)) {
            AnalyticsManager.logEvent(AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                    mapOf("field" to "educationUniversity", "isFieldNull" to (value == null)))
        }
    }
}
