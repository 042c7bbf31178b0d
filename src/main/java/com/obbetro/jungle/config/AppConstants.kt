/*
 * Holds the screen's pixel density, which stays 1 until calculatePixelDensity is called with a
 * Context, and the default measurement unit.
 */
package com.obbetro.jungle.config

import android.content.Context
import com.obbetro.jungle.enums.MeasurementUnit

object AppConstants {
    var PX_DENSITY = 1f
    val MEASUREMENT_UNITS_DEFAULT = MeasurementUnit.centimetres

    fun calculatePixelDensity(context: Context) {
        PX_DENSITY = context.resources.displayMetrics.density
    }
}
