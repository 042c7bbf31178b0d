/*
 * Binds an IconRowData into a Groupie row from item_icon_row, filling title, subtitle and one
 * image chosen as in the circle item.
 */
package com.obbetro.jungle.components.icon

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemIconRowBinding
import com.obbetro.jungle.utils.image_manager.ImageManager
import com.xwray.groupie.viewbinding.BindableItem

// -- Items --

class IconRowItem(
    val data: IconRowData
) : BindableItem<ItemIconRowBinding>() {
    override fun initializeViewBinding(view: View): ItemIconRowBinding {
        return ItemIconRowBinding.bind(view)
    }

    override fun bind(binding: ItemIconRowBinding, position: Int) {
        binding.title.text = data.title
        binding.subtitle.text = data.subtitle

        val imageLocation = data.imageLocation
        val localDrawable = data.drawable
        // A remote location wins over the resource; with both null the image view is not reset, so
        // a recycled row may keep its old image.
        if (imageLocation != null) {
            ImageManager.downloadImageToView(imageLocation, binding.imageView)
        } else if (localDrawable != null) {
            // AppCompatResources also resolves vector drawable resources on older Android
            // versions.
            val icon = AppCompatResources.getDrawable(
                binding.imageView.context,
                localDrawable
            )
            binding.imageView.setImageDrawable(icon)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_icon_row
    }
}
