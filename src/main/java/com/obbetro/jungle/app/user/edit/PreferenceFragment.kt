/*
 * Presents every User.Preference value in the shared enum picker; the class is open and overrides
 * only the title.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.EnumEditFragment
import com.obbetro.jungle.models.User

open class PreferenceFragment : EnumEditFragment<User.Preference>(User.Preference.values()) {

    override fun title() = "I'm into..."

}
