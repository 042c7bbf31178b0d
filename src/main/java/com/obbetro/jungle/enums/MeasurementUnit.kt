/*
 * Pairs each measurement unit with a display label and a conversion factor from centimetres.
 */
package com.obbetro.jungle.enums

enum class MeasurementUnit {
    inches,
    centimetres;

    fun unitLabel(): String {
        return when (this) {
            centimetres -> "cm"
            inches -> ""
        }
    }

    fun conversionFromCm(): Float {
        return when (this) {
            centimetres -> 1F
            // Multiplying a centimetre value by this gives inches: 10 cm gives about 3.94.
            inches -> 0.39370078f
        }
    }
}
