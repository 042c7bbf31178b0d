/*
 * Renders a message saying that its sender updated their availability, inside the shared message
 * frame from BaseMessageItem. The base class gets this layout from inflateMessageBinding. bind
 * first lets the base class bind the frame, then fills messageBinding's text. The text is white
 * for the current user's own messages and black otherwise.
 */
package com.obbetro.jungle.app.chat.message_item

import android.view.LayoutInflater
import android.view.ViewGroup
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMessageBinding
import com.obbetro.jungle.databinding.MessageContentAvailabilityBinding
import com.obbetro.jungle.models.User

class AvailabilityMessageItem(data: MessageData) : BaseMessageItem<MessageContentAvailabilityBinding>(data)  {
    override fun inflateMessageBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MessageContentAvailabilityBinding {
        return MessageContentAvailabilityBinding.inflate(inflater, container, true)
    }

    override fun bind(binding: ItemMessageBinding, position: Int) {
        super.bind(binding, position)

        val message = data.message
        val color = if (message.sender?.isCurrUser == true) R.color.white else R.color.black

        // Only User.Gender.male gives "his"; any other gender gives "her". A null sender falls
        // back to a neutral sentence.
        val text = message.sender?.run { "${name.first} updated ${if (gender == User.Gender.male) "his" else "her"} availability" } ?: "User updated their availability"

        messageBinding.textView.text = text
        messageBinding.textView.setTextColor(binding.root.context.resources.getColor(color, null))
    }
}
