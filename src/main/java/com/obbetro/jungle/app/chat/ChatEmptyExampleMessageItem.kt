/*
 * Groupie list row that shows one conversation-starter string, taking its layout and view binding
 * from the item layout it names.
 */
package com.obbetro.jungle.app.chat

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemChatEmptyExampleMessageBinding
import com.xwray.groupie.viewbinding.BindableItem

class ChatEmptyExampleMessageItem(val message: String) : BindableItem<ItemChatEmptyExampleMessageBinding>() {
    override fun initializeViewBinding(view: View): ItemChatEmptyExampleMessageBinding {
        return ItemChatEmptyExampleMessageBinding.bind(view)
    }

    override fun bind(binding: ItemChatEmptyExampleMessageBinding, position: Int) {
        // Set on every bind, so a recycled row never keeps the text of an earlier message.
        binding.textView.text = message
    }

    override fun getLayout(): Int = R.layout.item_chat_empty_example_message
}
