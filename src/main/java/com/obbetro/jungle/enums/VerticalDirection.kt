/*
 * Holds just the two vertical directions, top and bottom, in lowercase.
 */
package com.obbetro.jungle.enums

enum class VerticalDirection {
    top, bottom
}
