/*
 * Edits the user's political view with a picker over every User.Politics value. The choice is
 * stored directly on StateManager.user, and an analytics event is logged when it changes.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.EnumEditFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class PoliticsFragment : EnumEditFragment<User.Politics>(User.Politics.values()) {
    override fun title() = "Politics"

    override fun initialValue() = StateManager.user?.politics

    override fun commitChanges(value: User.Politics?) {
        // Read before the assignment so the check compares old with new; a null value clears the
        // field.
        val previousValue = initialValue()
        StateManager.user?.politics = value
        if (value != previousValue && (value != null || previousValue != null)) {
            AnalyticsManager.logEvent(AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                    mapOf("field" to "politics", "isFieldNull" to (value == null)))
        }
    }
}
