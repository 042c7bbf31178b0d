/*
 * Holds just the two horizontal directions, left and right, in lowercase.
 */
package com.obbetro.jungle.enums

enum class HorizontalDirection {
    left, right
}
