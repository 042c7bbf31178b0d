package com.obbetro.jungle.extensions.data_types

fun List<String>.ampList(): String {
    // Example: [a, b, c] gives "a, b & c"; [a, b] gives "a & b".
    return when {
        isEmpty() -> ""
        size == 1 -> this[0]
        else -> subList(0, this.size - 1).joinToString(", ") + " & " + last()
    }
}

fun <E> List<E>.nullIfEmpty(): List<E>? {
    return if (isEmpty()) null else this
}

fun <E> Set<E>.nullIfEmpty(): Set<E>? {
    return if (isEmpty()) null else this
}

/**
 * Returns the list typed as T, or null if any element is not a T.
 */
fun <T> List<*>.asType(cls: Class<T>): List<T>? {
    // Nulls are filtered out, so a null element also makes the result null.
    return filterIsInstance(cls).takeIf {
        it.size == size
    }
}
