/*
 * Configures the base text editor for a first name: the field cannot be left empty and accepts
 * only letters and spaces.
 */
package com.obbetro.jungle.app.user.edit

import com.obbetro.jungle.app.shared.value_edit.StringEditFragment

open class FirstNameFragment : StringEditFragment() {

    override fun allowsEmpty() = false

    override fun allowedCharTypes() =
        listOf(CharacterType.lowercase, CharacterType.uppercase, CharacterType.space)

    override fun title() = "First name"
}
