/*
 * Shows the text of a message in its row. A null content shows the placeholder "Message was
 * deleted". The text is white when the sender is the current user and black otherwise.
 */
package com.obbetro.jungle.app.chat.message_item

import android.view.LayoutInflater
import android.view.ViewGroup

import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMessageBinding
import com.obbetro.jungle.databinding.MessageContentTextBinding

class TextMessageItem(data: MessageData) : BaseMessageItem<MessageContentTextBinding>(data) {
    override fun inflateMessageBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MessageContentTextBinding {
        return MessageContentTextBinding.inflate(inflater, container, true)
    }

    override fun bind(binding: ItemMessageBinding, position: Int) {
        super.bind(binding, position)

        val message = data.message

        messageBinding.textViewContent.text = data.message.content ?: "Message was deleted"

        binding.root.context.resources.apply {
            // A null sender makes the comparison false, so such messages get black text.
            val colorRes = if (message.sender?.isCurrUser == true) R.color.white else R.color.black
            messageBinding.textViewContent.setTextColor(this.getColor(colorRes, null))
        }
    }
}
