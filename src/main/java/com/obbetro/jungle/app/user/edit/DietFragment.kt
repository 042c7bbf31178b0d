/*
 * Picks a diet from every `User.Diet` value and writes the choice straight into the user held by
 * StateManager. Unlike the other profile edit fragments, a null choice is also written, which
 * clears the diet.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.EnumEditFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class DietFragment: EnumEditFragment<User.Diet>(User.Diet.values()) {
    override fun title(): String = "Diet"

    override fun initialValue(): User.Diet? {
        return StateManager.user?.diet
    }

    override fun commitChanges(value: User.Diet?) {
        // This must be read before the write below, because `initialValue` reads the live user.
        val previousValue = initialValue()
        StateManager.user?.diet = value
        // Logs only when the value really changes. Clearing a set diet sends isFieldNull true.
        if (value != previousValue && !(value == null && previousValue == null)) {
            AnalyticsManager.logEvent(
                AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                mapOf(
                    "field" to "diet",
                    "isFieldNull" to (value == null)
                )
            )
        }
    }
}
