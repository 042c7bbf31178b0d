/*
 * Birth-date step of signup, which reads and writes the provisional user rather than the signed-in
 * one. It reports its own analytics page name and skips the gender step when a gender is already
 * known.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.utils.StateManager
import java.time.LocalDateTime

class SignupBirthDateFragment : BirthDateFragment() {

    /**
     * Goes to the preference step if the provisional user has a gender, else to the gender step.
     */
    override fun nextDirections() =
        if (StateManager.provisionalUser?.gender != null) {
            SignupBirthDateFragmentDirections.signupPreference()
        } else {
            SignupBirthDateFragmentDirections.signupGender()
        }

    override fun initialValue() = StateManager.provisionalUser?.birthDate

    override fun commitChanges(value: LocalDateTime?) {
        StateManager.provisionalUser?.birthDate = value
    }

    override fun analyticsPageName() = "signupBirthDate"
}
