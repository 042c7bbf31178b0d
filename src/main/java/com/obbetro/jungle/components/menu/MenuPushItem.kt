/*
 * A tappable menu row with a title and an optional subtitle; a tap anywhere on the row runs
 * action, and the last row hides its separator.
 */
package com.obbetro.jungle.components.menu

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMenuPushBinding
import com.xwray.groupie.viewbinding.BindableItem

class MenuPushItem(
    private val title: String,
    private val subtitle: String?,
    private val isLastItem: Boolean = false,
    private val action: () -> Unit
) : BindableItem<ItemMenuPushBinding>() {
    override fun initializeViewBinding(view: View): ItemMenuPushBinding {
        return ItemMenuPushBinding.bind(view)
    }

    override fun bind(viewBinding: ItemMenuPushBinding, position: Int) {
        viewBinding.textViewTitle.text = title
        // A null subtitle only clears the text and leaves the view's visibility unchanged.
        viewBinding.textViewSubtitle.text = subtitle
        viewBinding.root.setOnClickListener {
            action()
        }
        // INVISIBLE keeps the separator's space, so the last row keeps the same height.
        viewBinding.separator.visibility = if (isLastItem) View.INVISIBLE else View.VISIBLE
    }

    override fun getLayout(): Int {
        return R.layout.item_menu_push
    }
}
