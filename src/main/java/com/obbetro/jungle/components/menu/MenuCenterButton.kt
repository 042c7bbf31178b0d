/*
 * A tappable menu row showing a title; a tap anywhere on the row runs the supplied action, and the
 * last row hides its separator.
 */
package com.obbetro.jungle.components.menu

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMenuCenterButtonBinding
import com.xwray.groupie.viewbinding.BindableItem

class MenuCenterButton(private val title: String, private val isLastItem: Boolean = false, private val action: () -> Unit) : BindableItem<ItemMenuCenterButtonBinding>() {
    override fun initializeViewBinding(view: View): ItemMenuCenterButtonBinding {
        return ItemMenuCenterButtonBinding.bind(view)
    }

    override fun bind(viewBinding: ItemMenuCenterButtonBinding, position: Int) {
        viewBinding.textView.text = title
        // Set again on each bind so that a recycled row runs this item's action.
        viewBinding.root.setOnClickListener {
            action()
        }
        // INVISIBLE rather than GONE keeps the separator's space, so the last row has the same
        // height as the others.
        viewBinding.separator.visibility = if (isLastItem) View.INVISIBLE else View.VISIBLE
    }

    override fun getLayout(): Int {
        return R.layout.item_menu_center_button
    }
}
