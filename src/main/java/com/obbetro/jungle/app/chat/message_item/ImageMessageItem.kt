/*
 * Shows an image attachment in a message row. bind does nothing beyond the base row when there is
 * no attachment. Otherwise it shows or hides the sensitive-content overlay, sizes the image view
 * to the attachment's aspect ratio, and asks ImageManager to download the file into the view. The
 * file is located by the messages folder, the message id and the attachment filename.
 */
package com.obbetro.jungle.app.chat.message_item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.obbetro.jungle.databinding.ItemMessageBinding
import com.obbetro.jungle.databinding.MessageContentImageBinding
import com.obbetro.jungle.utils.image_manager.ImageFolder
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.image_manager.ImageManager

class ImageMessageItem(data: MessageData) : BaseMessageItem<MessageContentImageBinding>(data) {
    override fun inflateMessageBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MessageContentImageBinding {
        return MessageContentImageBinding.inflate(inflater, container, true)
    }

    override fun bind(binding: ItemMessageBinding, position: Int) {
        super.bind(binding, position)

        val message = data.message
        val attachment = message.attachment ?: return

        val imagePath = attachment.filename
        val aspectRatio = attachment.aspectRatio ?: 1f
        // A null flag counts as not sensitive, so the overlay stays hidden.
        val isSensitive = attachment.isSensitive ?: false

        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        messageBinding.constraintLayoutSensitive.visibility =
            if (isSensitive) View.VISIBLE else View.GONE

        val layoutParams = messageBinding.imageView.layoutParams as ConstraintLayout.LayoutParams
        // For example, 0.75f becomes "0.75", giving a view three quarters as wide as it is tall.
        layoutParams.dimensionRatio = aspectRatio.toString()
        messageBinding.imageView.layoutParams = layoutParams

        val imagePathLocation = ImageLocation(ImageFolder.messages, data.message._id, imagePath)
        ImageManager.downloadImageToView(imagePathLocation, messageBinding.imageView)
    }
}
