/*
 * Edits a Float with a slider, mirroring the value as text through formatValue and showing
 * unitLabel beside it, and subclasses may override both.
 */
package com.obbetro.jungle.app.shared.value_edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.databinding.FragmentNumberEditBinding

open class NumberEditFragment : ValueEditFragment<Float, FragmentNumberEditBinding>() {

  override fun inflateBinding(
    inflater: LayoutInflater,
    container: ViewGroup?
  ): FragmentNumberEditBinding {
    return FragmentNumberEditBinding.inflate(inflater, container, true)
  }

  /**
   * Each bound setter writes straight to the slider, so it needs the binding to be inflated first.
   */
  var minValue: Float = 0F
  set(value) {
    field = value
    binding.slider.valueFrom = value
  }
  var maxValue: Float = 1e12F
  set(value) {
    field = value
    binding.slider.valueTo = value
  }

  override var value: Float?
    set(value) {
    // Null is shown as minValue, and because the getter reads the slider it gives a number
    // afterwards.
    val floatValue = value ?: minValue
    binding.slider.value = floatValue
    binding.textViewValue.text = formatValue(floatValue)
  }
    get() {
    return binding.slider.value
  }
  open fun formatValue(value: Float): String {
    return value.toString()
  }
  open fun unitLabel(): String {
    return ""
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.textViewUnits.text = unitLabel()
    // Keeps the value text in step while the user drags, whereas the value setter updates it for
    // changes made in code.
    binding.slider.addOnChangeListener { _, value, _ ->
      binding.textViewValue.text = formatValue(value)
    }
  }
}
