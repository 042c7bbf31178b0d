/*
 * Holds the profile tab's two argument-free navigation actions, reachable only through the
 * companion since the constructor is private.
 */
package com.obbetro.jungle.app.user

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R

class ProfileFragmentDirections private constructor() {
  companion object {
    fun profileEdit(): NavDirections = ActionOnlyNavDirections(R.id.profileEdit)

    fun profileTip(): NavDirections = ActionOnlyNavDirections(R.id.profileTip)
  }
}
