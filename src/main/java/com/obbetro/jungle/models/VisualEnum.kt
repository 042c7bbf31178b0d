package com.obbetro.jungle.models

/**
 * An enum shown to the user. The default label is the constant's name in words:
 * "highSchool" gives "High school".
 */
interface VisualEnum {
    fun visualValue(): String =
        (this as Enum<*>).name.replace(Regex("([a-z])([A-Z])")) { "${it.groupValues[1]} ${it.groupValues[2].lowercase()}" }
            .replaceFirstChar { it.uppercase() }
}
