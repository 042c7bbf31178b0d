/*
 * Lists four lowercase directions, covering both vertical and horizontal sides.
 */
package com.obbetro.jungle.enums

enum class Direction {
    top, bottom, left, right
}
