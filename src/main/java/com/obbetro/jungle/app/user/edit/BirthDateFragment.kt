/*
 * Birth date entry that accepts only dates giving an age of 18 or more, and shows a note that only
 * the age becomes visible. It is open, and EditBirthDateFragment extends it to load and save the
 * stored date.
 */
package com.obbetro.jungle.app.user.edit

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.app.shared.value_edit.DateEditFragment
import com.obbetro.jungle.extensions.data_types.getAge
import com.obbetro.jungle.utils.AnalyticsManager
import java.time.LocalDateTime

open class BirthDateFragment : DateEditFragment() {
    override fun title(): String = "Date of Birth"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textViewDisclaimer.text = "Only your age will be visible, not your date of birth."
    }

    override fun validate(value: LocalDateTime?, completion: (Boolean, String?) -> Unit) {
        // Elvis binds tighter than `>=`, so a null date counts as age 0 and fails. An age of 17
        // fails too, which logs the under18 error and passes the message to `completion`.
        if (value?.getAge()?:0 >= 18) {
            completion(true, null)
        } else {
            AnalyticsManager.logEvent(AnalyticsManager.Event.TRIGGER_ERROR, mapOf("error" to "under18"))
            completion(false, "You must be 18 or over to use Jungle.")
        }
    }
}
