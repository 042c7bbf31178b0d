/*
 * Binds an InfoPillData into the item_info_pill layout as a Groupie list item, setting the icon
 * and title from the data and blurring the card through blurIfPossible on each bind.
 */
package com.obbetro.jungle.components.info_pill

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemInfoPillBinding
import com.xwray.groupie.viewbinding.BindableItem

class InfoPillItem(val data: InfoPillData) : BindableItem<ItemInfoPillBinding>() {

    override fun initializeViewBinding(view: View): ItemInfoPillBinding {
        return ItemInfoPillBinding.bind(view)
    }

    override fun bind(binding: ItemInfoPillBinding, position: Int) {
        val icon =
            AppCompatResources.getDrawable(binding.imageView.context, data.iconResId)
        binding.imageView.setImageDrawable(icon)
        binding.textView.text = data.title
        // This runs on every bind and only sets the effect on API 31 and above.
        binding.cardView.blurIfPossible()
    }

    override fun getLayout(): Int {
        return R.layout.item_info_pill
    }
}
