/*
 * Gender editor backed by the StateManager user. The previous gender is captured, a non-null
 * choice is saved, and a change is logged with whether the new value is null.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class EditGenderFragment : GenderFragment() {
    override fun initialValue(): User.Gender? {
        return StateManager.user?.gender
    }

    override fun commitChanges(value: User.Gender?) {
        // Must come before the write, because `initialValue` reads the same user field.
        val previousValue = initialValue()
        // Null never clears the stored gender.
        if (value != null) {
            StateManager.user?.gender = value
        }
        if (value != previousValue && !(value == null && previousValue == null)) {
            AnalyticsManager.logEvent(
                AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                mapOf(
                    "field" to "gender",
                    "isFieldNull" to (value == null)
                )
            )
        }
    }
}
