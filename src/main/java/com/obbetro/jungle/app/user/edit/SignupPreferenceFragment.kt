/*
 * Signup step for preference. It shows and saves the provisional user's preference from
 * StateManager, then goes to the location step; with no provisional user, initialValue is null and
 * commits are dropped.
 */
package com.obbetro.jungle.app.user.edit

import androidx.navigation.NavDirections
import com.obbetro.jungle.models.User
import com.obbetro.jungle.utils.StateManager

class SignupPreferenceFragment : PreferenceFragment() {
    override fun nextDirections(): NavDirections =
        SignupPreferenceFragmentDirections.signupLocation()

    override fun initialValue(): User.Preference? =
        StateManager.getProvisionalUser()?.preference

    override fun commitChanges(value: User.Preference?) {
        StateManager.getProvisionalUser()?.preference = value
    }

    override fun analyticsPageName(): String = "signupPreference"
}
