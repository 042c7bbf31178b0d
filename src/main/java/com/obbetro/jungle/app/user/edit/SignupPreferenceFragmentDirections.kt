/*
 * Holds the navigation action from the preference step to the location step; the private
 * constructor leaves only the companion factory.
 */
package com.obbetro.jungle.app.user.edit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R

class SignupPreferenceFragmentDirections private constructor() {
    companion object {
        fun signupLocation(): NavDirections =
            ActionOnlyNavDirections(R.id.signupLocation)
    }
}
