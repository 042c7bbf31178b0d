/*
 * A menu footer row showing an optional title.
 */
package com.obbetro.jungle.components.menu

import android.view.View
import androidx.core.view.isGone
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMenuFooterBinding
import com.xwray.groupie.viewbinding.BindableItem

class MenuFooterItem(private val title: String?) : BindableItem<ItemMenuFooterBinding>() {
    override fun initializeViewBinding(view: View): ItemMenuFooterBinding {
        return ItemMenuFooterBinding.bind(view)
    }

    override fun bind(binding: ItemMenuFooterBinding, position: Int) {
        binding.textView.text = title
        // A null title hides the text with GONE so that it takes no space, while an empty string
        // still leaves the view shown.
        binding.textView.isGone = title == null
    }

    override fun getLayout(): Int {
        return R.layout.item_menu_footer
    }
}
