/*
 * Binds an IconCircleData into a Groupie row built from item_icon_circle. Groupie takes the layout
 * from getLayout, wraps it via initializeViewBinding, then calls bind for each position it shows.
 */
package com.obbetro.jungle.components.icon

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemIconCircleBinding
import com.obbetro.jungle.utils.image_manager.ImageManager
import com.xwray.groupie.viewbinding.BindableItem

// -- Items --

class IconCircleItem(
    val data: IconCircleData
) : BindableItem<ItemIconCircleBinding>() {
    override fun initializeViewBinding(view: View): ItemIconCircleBinding {
        return ItemIconCircleBinding.bind(view)
    }

    override fun bind(binding: ItemIconCircleBinding, position: Int) {
        binding.title.text = data.title

        val imageLocation = data.imageLocation
        val localDrawable = data.drawable
        // The remote location wins when both sources are set; with neither, the image view is left
        // untouched and a recycled row keeps its earlier picture.
        if (imageLocation != null) {
            ImageManager.downloadImageToView(imageLocation, binding.imageView)
        } else if (localDrawable != null) {
            binding.imageView.setImageResource(localDrawable)
        }
    }

    override fun getLayout(): Int {
        return R.layout.item_icon_circle
    }
}
