/*
 * Groupie list row that shows one reaction string and a selection marker; a change to isSelected
 * appears only when the item is bound again.
 */
package com.obbetro.jungle.components

import android.view.View

import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemEmojiBinding
import com.xwray.groupie.viewbinding.BindableItem

class EmojiItem(
    private val reaction: String,
    var isSelected: Boolean
) : BindableItem<ItemEmojiBinding>() {

    override fun initializeViewBinding(view: View): ItemEmojiBinding {
        return ItemEmojiBinding.bind(view)
    }

    override fun bind(binding: ItemEmojiBinding, position: Int) {
        binding.textView.text = reaction
        // INVISIBLE rather than GONE keeps the marker's space, so rows don't shift when selection
        // changes.
        binding.viewSelected.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
    }

    override fun getLayout(): Int {
        return R.layout.item_emoji
    }
}
