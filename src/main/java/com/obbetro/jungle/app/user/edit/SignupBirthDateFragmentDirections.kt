/*
 * Builds the two navigation actions that leave the signup birth-date screen, each an argument-free
 * NavDirections for its destination ID.
 */
package com.obbetro.jungle.app.user.edit

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R

/**
 * The private constructor leaves only the companion factories usable.
 */
class SignupBirthDateFragmentDirections private constructor() {
  companion object {
    fun signupGender(): NavDirections = ActionOnlyNavDirections(R.id.signupGender)

    fun signupPreference(): NavDirections = ActionOnlyNavDirections(R.id.signupPreference)
  }
}
