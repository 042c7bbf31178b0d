/*
 * Builds navigation actions without arguments for the start screen's two exits: auth and discover.
 */
package com.obbetro.jungle.app.shared

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R

class StartFragmentDirections private constructor() {
  companion object {
    fun auth(): NavDirections = ActionOnlyNavDirections(R.id.auth)

    fun discover(): NavDirections = ActionOnlyNavDirections(R.id.discover)
  }
}
