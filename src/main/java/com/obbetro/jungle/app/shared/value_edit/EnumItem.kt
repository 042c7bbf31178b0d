/*
 * Shows one enum entry as a button labelled with visualValue(), switching the background drawable
 * and text colour between the primary and secondary styles by isSelected.
 */
package com.obbetro.jungle.app.shared.value_edit

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemEnumEditBinding
import com.obbetro.jungle.models.VisualEnum
import com.xwray.groupie.viewbinding.BindableItem

/**
 * isSelected is mutable but read only in bind, so a change appears only after the adapter rebinds
 * the item, as notifyItemChanged does in EnumEditFragment.
 */
class EnumItem<E>(private val value: E, var isSelected: Boolean): BindableItem<ItemEnumEditBinding>() where E: Enum<E>, E: VisualEnum {
  override fun getLayout() = R.layout.item_enum_edit

  override fun bind(binding: ItemEnumEditBinding, position: Int) {
    val resource = if (isSelected) R.drawable.button_main_primary else R.drawable.button_main_secondary
    val colorResource = if (isSelected) R.color.text_color_button_primary else R.color.text_color_button_secondary
    val button = binding.button
    button.text = value.visualValue()
    button.background = AppCompatResources.getDrawable(button.context, resource)
    button.setTextColor(AppCompatResources.getColorStateList(button.context, colorResource))
  }

  override fun initializeViewBinding(view: View): ItemEnumEditBinding {
    return ItemEnumEditBinding.bind(view)
  }
}
