/*
 * Edits a two-thumb float range on a range slider, copying the slider bounds and minimum thumb gap
 * from its properties and showing the selection as "low - high" text. A unit label comes from
 * unitLabel(). Subclasses can override formatValue to change how each end is printed.
 */
package com.obbetro.jungle.app.shared.value_edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.databinding.FragmentNumberRangeEditBinding

open class NumberRangeEditFragment : ValueEditFragment<Pair<Float, Float>?, FragmentNumberRangeEditBinding>() {
    /**
     * Each bound setter writes straight through to the slider, so it touches binding and can only
     * run once the view is inflated, for example from setupOnViewCreated.
     */
    var minValue: Float = 0f
        set(value) {
            field = value
            binding.rangeSlider.valueFrom = value
        }

    var maxValue: Float = 1f
        set(value) {
            field = value
            binding.rangeSlider.valueTo = value
        }

    var minRange: Float = 0.5f
        set(value) {
            field = value
            binding.rangeSlider.minSeparation = value
        }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentNumberRangeEditBinding {
        return FragmentNumberRangeEditBinding.inflate(inflater, container, true)
    }

    override var value: Pair<Float, Float>?
        get() = with(binding.rangeSlider) {
            // Reads the first two slider thumbs, so this getter never yields null even though the
            // type allows it.
            Pair(values[0], values[1])
        }
        set(value) {
            // A null value falls back to minValue and minValue + minRange; with the defaults 0 and
            // 0.5 the slider shows 0.0 - 0.5.
            val minVal = value?.first ?: minValue
            val maxVal = value?.second ?: (minValue + minRange)
            binding.rangeSlider.values = listOf(minVal, maxVal)
            binding.textViewValue.text = "${formatValue(minVal)} - ${formatValue(maxVal)}"
        }

    open fun formatValue(value: Float): String = value.toString()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            textViewUnits.text = unitLabel()
            // Keeps the label in step as the user drags either thumb; the value setter updates the
            // label itself.
            rangeSlider.addOnChangeListener { _, _, _ ->
                val (minVal, maxVal) = rangeSlider.values
                textViewValue.text = "${formatValue(minVal)} - ${formatValue(maxVal)}"
            }
        }
    }

    open fun unitLabel(): String = ""
}
