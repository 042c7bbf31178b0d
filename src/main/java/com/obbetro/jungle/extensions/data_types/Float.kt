/*
 * Converts radians to degrees by multiplying by 180/π, about 57.2958.
 */
package com.obbetro.jungle.extensions.data_types

fun Float.toDegrees(): Float {
    return this * 57.295776f
}
