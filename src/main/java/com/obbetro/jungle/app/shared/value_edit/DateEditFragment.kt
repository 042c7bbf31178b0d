/*
 * Edits a LocalDateTime through the layout's date picker, reading and writing the picker directly
 * through the getDate and setDate extensions, with the binding's button serving as the next
 * button.
 */
package com.obbetro.jungle.app.shared.value_edit

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import com.obbetro.jungle.databinding.FragmentDateEditBinding
import com.obbetro.jungle.extensions.ui.getDate
import com.obbetro.jungle.extensions.ui.setDate
import java.time.LocalDateTime

open class DateEditFragment : ValueEditFragment<LocalDateTime, FragmentDateEditBinding>() {

  open val defaultDate: LocalDateTime = LocalDateTime.of(1997, 1, 1, 0, 0)

  override fun inflateBinding(
    inflater: LayoutInflater, container: ViewGroup?
  ): FragmentDateEditBinding {
    return FragmentDateEditBinding.inflate(inflater, container, true)
  }
  override fun nextButton(): Button {
    return binding.button
  }

  override var value: LocalDateTime?
    get() {
    return binding.datePicker.getDate()
  }
    set(value) {
    // A null value is shown as defaultDate, so reading value afterwards gives that date rather
    // than null.
    binding.datePicker.setDate(value ?: defaultDate)
  }
}
