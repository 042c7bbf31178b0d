/*
 * Edits the work area of the stored user, offering every User.WorkArea value, and logs an
 * analytics event when the value changes.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.EnumEditFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class WorkAreaFragment: EnumEditFragment<User.WorkArea>(User.WorkArea.values()) {
    override fun initialValue(): User.WorkArea? =
        StateManager.getUser()?.work?.area

    override fun commitChanges(value: User.WorkArea?) {
        // Read before the write below, so the change check compares against the old value.
        val previousValue = initialValue()

        // With no work record yet, a new one is built with only the area set, in the fourth slot.
        if (StateManager.getUser()?.work == null)
            StateManager.getUser()?.work = User.Work(
                null, null, null, value
            )
        else
            StateManager.getUser()?.work?.area = value

        if (value != previousValue && !(value == null && previousValue == null)) {
            AnalyticsManager.logEvent(
                AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                mapOf(
                    "field" to "workArea",
                    "isFieldNull" to (value == null)
                )
            )
        }
    }

    override fun title(): String = "Work industry"
}
