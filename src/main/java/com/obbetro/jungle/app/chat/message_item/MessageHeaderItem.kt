/*
 * A Groupie row that labels a date in the chat list. It binds the item_message_header layout and
 * shows the date in its short format.
 */
package com.obbetro.jungle.app.chat.message_item

import android.view.View

import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMessageHeaderBinding
import com.obbetro.jungle.extensions.data_types.shortFormat
import com.xwray.groupie.viewbinding.BindableItem

import java.time.LocalDate

class MessageHeaderItem(val date: LocalDate): BindableItem<ItemMessageHeaderBinding>() {

    override fun initializeViewBinding(view: View): ItemMessageHeaderBinding {
        return ItemMessageHeaderBinding.bind(view)
    }

    override fun bind(binding: ItemMessageHeaderBinding, position: Int) {
        binding.textView.text = date.shortFormat()
    }

    /**
     * Groupie inflates this layout, then hands its root to initializeViewBinding.
     */
    override fun getLayout() = R.layout.item_message_header
}
