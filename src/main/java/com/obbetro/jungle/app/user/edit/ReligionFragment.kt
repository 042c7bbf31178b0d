/*
 * Edits the user's religion with a picker over every User.Religion value. The choice is stored
 * directly on StateManager.user, and an analytics event is logged when it changes.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.EnumEditFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class ReligionFragment : EnumEditFragment<User.Religion>(User.Religion.values()) {
    override fun title() = "Religion"

    override fun initialValue() = StateManager.user?.religion

    override fun commitChanges(value: User.Religion?) {
        // Read before the assignment so the check compares old with new; a null value clears the
        // field.
        val previousValue = initialValue()
        StateManager.user?.religion = value
        if (value != previousValue && (value != null || previousValue != null)) {
            AnalyticsManager.logEvent(AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                    mapOf("field" to "religion", "isFieldNull" to (value == null)))
        }
    }
}
