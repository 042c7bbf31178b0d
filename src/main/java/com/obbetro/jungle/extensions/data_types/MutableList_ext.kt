/*
 * Swaps two elements, or replaces the element at a position.
 */
package com.obbetro.jungle.extensions.data_types

fun <E> MutableList<E>.swap(index1: Int, index2: Int) {
    val temp = this[index1]
    this[index1] = this[index2]
    this[index2] = temp
}

fun <E> MutableList<E>.insert(position: Int, element: E) {
    // A position outside 0 until size, negative included, appends the element to the end instead.
    if (position in 0 until size) {
        removeAt(position)
        add(position, element)
    } else {
        add(element)
    }
}
