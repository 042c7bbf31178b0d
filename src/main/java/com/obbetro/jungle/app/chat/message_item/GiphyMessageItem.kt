/*
 * Shows a GIPHY media message: the base bind builds the frame and inflates
 * MessageContentGiphyBinding into the content container. This bind then replaces the bubble colour
 * and sizes and loads the media view from the message attachment.
 */
package com.obbetro.jungle.app.chat.message_item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemMessageBinding
import com.obbetro.jungle.databinding.MessageContentGiphyBinding

class GiphyMessageItem(data: MessageData) : BaseMessageItem<MessageContentGiphyBinding>(data) {
	override fun inflateMessageBinding(
		inflater: LayoutInflater,
		container: ViewGroup?,
	): MessageContentGiphyBinding? = MessageContentGiphyBinding.inflate(inflater, container, true)

	override fun bind(binding: ItemMessageBinding, position: Int) {
		super.bind(
			binding,
			position
		)

		with(binding) {
			// Must run after super.bind, which sets primary or off_white here.
			cardViewContent.setCardBackgroundColor(
				root.resources.getColor(
					R.color.off_white_light,
					null,
				)
			)

			// Without an attachment the freshly inflated media view is left empty.
			val attachment = data.message.attachment ?: return

			val id = attachment.filename
			// A missing ratio gives a square view; 1.5 becomes "1.5", read by ConstraintLayout as
			// width over height.
			val aspectRatio = attachment.aspectRatio ?: 1f

			messageBinding.giphyView.updateLayoutParams<ConstraintLayout.LayoutParams> {
				dimensionRatio = aspectRatio.toString()
			}
			messageBinding.giphyView.setMediaWithId(id)
		}
	}
}
