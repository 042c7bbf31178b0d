/*
 * Trims whitespace and gives null when nothing remains, so "  " yields null.
 */
package com.obbetro.jungle.extensions.data_types

fun String.trimmedAndNullIfEmpty(): String? {
    return trim().takeIf { it.isNotEmpty() }
}
