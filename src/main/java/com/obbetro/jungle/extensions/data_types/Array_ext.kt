/*
 * Returns the array as Array<T>, or null if any element, a null included, is not a T.
 */
package com.obbetro.jungle.extensions.data_types

inline fun <reified T> Array<*>.asType(cls: Class<T>): Array<T>? {
    val ts = this.filterIsInstance(cls)
    if (ts.size != this.size)
        return null
    return ts.toTypedArray()
}
