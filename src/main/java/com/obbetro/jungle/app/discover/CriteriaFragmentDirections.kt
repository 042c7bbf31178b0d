/*
 * Navigation actions for the criteria screen, with one factory for each editor it pushes. Each
 * factory wraps a fixed action id with no arguments, and the private constructor means the
 * companion functions are the only way to get these actions.
 */
package com.obbetro.jungle.app.discover

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.obbetro.jungle.R

class CriteriaFragmentDirections private constructor() {
  companion object {
    fun editPreference(): NavDirections = ActionOnlyNavDirections(R.id.editPreference)

    fun ageRange(): NavDirections = ActionOnlyNavDirections(R.id.ageRange)

    fun editLocation(): NavDirections = ActionOnlyNavDirections(R.id.editLocation)

    fun maxDistance(): NavDirections = ActionOnlyNavDirections(R.id.maxDistance)
  }
}
