/*
 * Holds the navigation action from the gender step to the preference step; the private constructor
 * leaves only the companion factory.
 */
package com.obbetro.jungle.app.user.edit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R

class SignupGenderFragmentDirections private constructor() {
    companion object {
        fun signupPreferenceFromGender(): NavDirections =
            ActionOnlyNavDirections(R.id.signupPreferenceFromGender)
    }
}
