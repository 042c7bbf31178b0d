/*
 * Signup step for gender. It reads and writes the gender of the provisional user in StateManager,
 * so it starts from any estimate the first-name step stored, and then goes on to the preference
 * step.
 */
package com.obbetro.jungle.app.user.edit

import androidx.navigation.NavDirections
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.StateManager

class SignupGenderFragment : GenderFragment() {
    override fun nextDirections(): NavDirections =
        SignupGenderFragmentDirections.signupPreferenceFromGender()

    override fun initialValue(): User.Gender? =
        StateManager.getProvisionalUser()?.gender

    override fun commitChanges(value: User.Gender?) {
        StateManager.getProvisionalUser()?.gender = value
    }

    override fun analyticsPageName(): String = "signupGender"
}
