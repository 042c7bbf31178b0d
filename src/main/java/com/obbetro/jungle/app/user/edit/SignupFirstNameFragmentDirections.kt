/*
 * Holds the navigation action from the first-name step to the birth-date step; the private
 * constructor leaves only the companion factory.
 */
package com.obbetro.jungle.app.user.edit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R

class SignupFirstNameFragmentDirections private constructor() {
    companion object {
        fun signupBirthDate(): NavDirections =
            ActionOnlyNavDirections(R.id.signupBirthDate)
    }
}
