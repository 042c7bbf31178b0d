/*
 * Edits the company of the stored user's work record as free text and logs an analytics event when
 * it changes.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.StringEditFragment
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class WorkPlaceFragment: StringEditFragment() {
    override fun initialValue(): String? =
        StateManager.getUser()?.work?.place

    override fun commitChanges(value: String?) {
        val previousValue = initialValue()

        if (StateManager.getUser()?.work == null)
            // Place is the first constructor slot; the other fields start null.
            StateManager.getUser()?.work = User.Work(
                value, null, null, null
            )
        else
            StateManager.getUser()?.work?.place = value

        // Logs only on change: null to "Mill" sends isFieldNull false, "Mill" to null sends true,
        // and the same value sends nothing.
        if (value != previousValue && !(value == null && previousValue == null)) {
            AnalyticsManager.logEvent(
                AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                mapOf(
                    "field" to "workPlace",
                    "isFieldNull" to (value == null)
                )
            )
        }
    }

    override fun title(): String = "Company"
}
