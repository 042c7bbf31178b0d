/*
 * Edits the job title, stored as role in the stored user's work record, and logs an analytics
 * event when it changes.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.StringEditFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class WorkTitleFragment: StringEditFragment() {
    override fun initialValue(): String? =
        StateManager.getUser()?.work?.role

    override fun commitChanges(value: String?) {
        // Captured before the write, because afterwards initialValue would return the new role and
        // no change would ever be logged.
        val previousValue = initialValue()

        if (StateManager.getUser()?.work == null)
            // Role is the second constructor slot; a new record has every other field null.
            StateManager.getUser()?.work = User.Work(
                null, value, null, null
            )
        else
            StateManager.getUser()?.work?.role = value

        if (value != previousValue && !(value == null && previousValue == null)) {
            AnalyticsManager.logEvent(
                AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                mapOf(
                    "field" to "workTitle",
                    "isFieldNull" to (value == null)
                )
            )
        }
    }

    override fun title(): String = "Job title"
}
