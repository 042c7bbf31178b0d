/*
 * Gives the shared location editor its "My location" title; subclasses extend it.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.LocationEditFragment

open class UserLocationFragment: LocationEditFragment() {
    override fun title(): String = "My location"
}
