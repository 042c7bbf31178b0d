/*
 * Edits the search radius, which is kept in shared preferences rather than on the user, using a
 * numeric control bounded to 40–160 km. The value is shown and saved as a whole number, and no
 * analytics event is logged.
 */
package com.obbetro.jungle.app.user.edit

import android.os.Bundle
import android.view.View
import com.obbetro.jungle.app.shared.value_edit.NumberEditFragment
import com.obbetro.jungle.utils.SharedPrefs
import com.obbetro.jungle.utils.intFor
import com.obbetro.jungle.utils.setInt
import kotlin.math.roundToInt

class MaxDistanceFragment : NumberEditFragment() {

    override fun title(): String = "Max distance"

    /**
     * Returns null when no radius has been stored yet.
     */
    override fun initialValue(): Float? {
        return SharedPrefs.default.intFor(SharedPrefs.Int.SEARCH_RADIUS)?.toFloat()
    }

    override fun formatValue(value: Float): String {
        return "${value.roundToInt()}"
    }

    override fun unitLabel() = "km"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        minValue = 40.0f
        maxValue = 160.0f
    }

    override fun commitChanges(value: Float?) {
        // A null value saves nothing; otherwise it is rounded, e.g. 87.5 becomes 88, and stored as
        // an integer.
        val newRadius = value?.roundToInt() ?: return
        SharedPrefs.default.setInt(SharedPrefs.Int.SEARCH_RADIUS, newRadius)
    }

}
