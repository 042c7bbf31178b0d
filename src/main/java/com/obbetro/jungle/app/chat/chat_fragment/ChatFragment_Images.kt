/*
 * Sends a picked bitmap as an image message in three steps: a nudity check, an upload, then
 * sendMessage. The check's result is stored as isSensitive on the attachment. The upload location
 * uses the new message id as its id, and the message is sent only after the upload succeeds. A
 * failure in either the check or the upload shows an error and sends nothing.
 */
package com.obbetro.jungle.app.chat.chat_fragment

import android.graphics.Bitmap
import com.obbetro.jungle.models.AttachmentData
import com.obbetro.jungle.models.AttachmentType
import com.obbetro.jungle.models.Message
import com.obbetro.jungle.utils.ObjectId
import com.obbetro.jungle.utils.image_manager.ImageFolder
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.image_manager.ImageManager

//
//  ChatFragment Images Extension
//

// Choose
// ----------------------------------------------------------------

fun ChatFragment.handleChooseImage() {
    this.startImagePicker { handleSendImage(it) }
}


// Send
// ----------------------------------------------------------------

fun ChatFragment.handleSendImage(image: Bitmap) {
    // The aspect ratio is width divided by height as floats, so a 1200 by 800 image gives 1.5.
    ImageManager.isImageANude(image, onSuccess = { isNude ->
        // Upload photo
        val aspectRatio = image.width.toFloat() / image.height.toFloat()
        val imageId = ImageManager.generateFilename()
        val attachmentData = AttachmentData(
            filename = imageId,
            attachmentType = AttachmentType.image,
            aspectRatio = aspectRatio,
            isSensitive = isNude
        )
        val messageId: String = ObjectId.generate()
        val message = Message(_id = messageId)
        message.attachment = attachmentData
        val imageLocation = ImageLocation(
            folder = ImageFolder.messages,
            id = messageId,
            imageName = imageId,
        )
        ImageManager.uploadImage(image, imageLocation, onSuccess = {
            // Send message
            sendMessage(message)
        }, onError = {
            showErrorMessage("Error uploading image")
        })
    }, onError = {
        showErrorMessage("Error checking image")
    })
}
