/*
 * Edits the user's height, which is stored in whole centimetres, using a numeric control bounded
 * to 100–214. The value is displayed in the unit held in shared preferences. formatValue converts
 * for display only, while commitChanges writes the rounded centimetres to StateManager.user and
 * can log an analytics event.
 */
package com.obbetro.jungle.app.user.edit

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.app.shared.value_edit.NumberEditFragment
import com.obbetro.jungle.enums.MeasurementUnit
import com.obbetro.jungle.utils.AnalyticsManager
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.stringFor
import com.obbetro.jungle.utils.StateManager
import kotlin.math.roundToInt

class HeightFragment : NumberEditFragment() {

    override fun title(): String = "Height"

    /**
     * Falls back to 160 when there is no user or no stored height, so the control always starts
     * with a number.
     */
    override fun initialValue(): Float? = StateManager.user?.height?.toFloat() ?: 160.0f

    /**
     * Reads the stored unit name on every call. The !! throws if the preference is unset, and
     * valueOf throws if the name matches no MeasurementUnit.
     */
    private fun units() =
        MeasurementUnit.valueOf(SharedPrefs.default.stringFor(SharedPrefs.String.MEASUREMENT_UNITS)!!)

    override fun unitLabel() = units().unitLabel()

    override fun formatValue(value: Float): String {
        val units = units()
        return when (units) {
            MeasurementUnit.inches -> {
                // Example, taking the factor as about 0.3937: 180 cm is about 70.87 inches, which
                // rounds to 71 and becomes 5 feet 11 inches, printed as 5'11".
                val exactInches = units.conversionFromCm() * value
                val totalInches = exactInches.roundToInt()
                val inches = totalInches % 12
                val feet = (totalInches - inches) / 12
                "$feet'$inches\""
            }
            MeasurementUnit.centimetres -> value.roundToInt().toString()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both bounds are in centimetres, the stored unit, whatever unit is displayed.
        minValue = 100.0f
        maxValue = 214.0f
    }

    override fun commitChanges(value: Float?) {
        if (value != null) {
            // A null value keeps the stored height; otherwise it is rounded to whole centimetres,
            // e.g. 172.6 becomes 173.
            StateManager.user?.height = value.roundToInt()
        }
        if (value != initialValue() && (value != null || initialValue() != null)) {
            AnalyticsManager.logEvent(AnalyticsManager.Event.EDIT_PROFILE_FIELD,
                    mapOf("field" to "height", "isFieldNull" to (value == null)))
        }
    }
}
