/*
 * Holds the navigation action from the location step to the photos step; the private constructor
 * leaves only the companion factory.
 */
package com.obbetro.jungle.app.user.edit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R

class SignupUserLocationFragmentDirections private constructor() {
    companion object {
        fun signupPhotos(): NavDirections =
            ActionOnlyNavDirections(R.id.signupPhotos)
    }
}
