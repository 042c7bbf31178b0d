/*
 * Edits the preferred age range with a two-ended numeric slider. Both bounds are stored as whole
 * ints in the default shared preferences, and the defaults are 18 and 30 when nothing is stored.
 * After the view is created, the range is limited to 18–50 and the two ends must stay at least 1
 * apart.
 */
package com.obbetro.jungle.app.user.edit

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.app.shared.value_edit.NumberRangeEditFragment
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.intFor
import com.obbetro.jungle.utils.setInt
import kotlin.math.roundToInt

class AgeRangeFragment : NumberRangeEditFragment() {
    override fun title(): String = "Age range"

    override fun initialValue(): Pair<Float, Float> {
        return (SharedPrefs.default.intFor(SharedPrefs.Int.LOWER_AGE) ?: 18).toFloat() to
                (SharedPrefs.default.intFor(SharedPrefs.Int.UPPER_AGE) ?: 30).toFloat()
    }

    override fun formatValue(value: Float): String {
        // Labels are rounded, so 24.5 shows as 25, the same rounding `commitChanges` uses when
        // saving.
        return value.roundToInt().toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.minValue = 18F
        this.maxValue = 50F
        this.minRange = 1F
    }

    override fun commitChanges(value: Pair<Float, Float>?) {
        // A null range saves nothing and leaves both stored bounds unchanged.
        if (value == null) return
        // Rounding each end separately matches the displayed labels, so 24.6 and 31.4 are stored
        // as 25 and 31.
        val lowerAge = value.first.roundToInt()
        val upperAge = value.second.roundToInt()
        val preferences = SharedPrefs.default
        preferences.setInt(SharedPrefs.Int.LOWER_AGE, lowerAge)
        preferences.setInt(SharedPrefs.Int.UPPER_AGE, upperAge)
    }
}
