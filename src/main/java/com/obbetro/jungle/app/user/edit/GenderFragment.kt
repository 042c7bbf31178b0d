/*
 * Presents every User.Gender value in the shared enum picker, overriding only the title.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.EnumEditFragment
import com.obbetro.jungle.models.User

open class GenderFragment : EnumEditFragment<User.Gender>(User.Gender.values()) {

    override fun title() = "I am..."

}
