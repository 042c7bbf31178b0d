/*
 * A menu header row showing an optional title.
 */
package com.obbetro.jungle.components.menu

import android.view.View
import androidx.core.view.isGone
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMenuHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem

class MenuHeaderItem(private val title: String?) : BindableItem<ItemMenuHeaderBinding>() {
    override fun initializeViewBinding(view: View): ItemMenuHeaderBinding {
        return ItemMenuHeaderBinding.bind(view)
    }

    override fun bind(binding: ItemMenuHeaderBinding, position: Int) {
        binding.textView.text = title
        // A null title hides the text with GONE so that it takes no space, while an empty string
        // still leaves the view shown.
        binding.textView.isGone = title == null
    }

    override fun getLayout(): Int {
        return R.layout.item_menu_header
    }
}
