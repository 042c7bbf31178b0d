/*
 * Edits the user's last name as free text limited to letters and spaces, with a note that the
 * field is optional and shown only to friends and matches. A commit writes into the user's
 * existing name record and logs an analytics event when the value changes.
 */
package com.obbetro.jungle.app.user.edit

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.app.shared.value_edit.StringEditFragment
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.StateManager

class LastNameFragment : StringEditFragment() {

    override fun title(): String = "Last name"

    override fun initialValue() = StateManager.user?.name?.last

    override fun allowedCharTypes() =
        listOf(CharacterType.lowercase, CharacterType.uppercase, CharacterType.space)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textViewDisclaimer.setText("Optional, and only shown to friends and matches")
    }

    override fun commitChanges(value: String?) {
        val previousValue = initialValue()
        // A null value keeps the old last name, and if the user has no name record the safe calls
        // skip the write.
        if (value != null) {
            StateManager.user?.name?.last = value
        }
        // A null commit over an existing name logs isFieldNull true while the stored name is left
        // as it was.
        if (value != previousValue && (value != null || previousValue != null)) {
            AnalyticsManager.logEvent(AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                    mapOf("field" to "lastName", "isFieldNull" to (value == null)))
        }
    }
}
