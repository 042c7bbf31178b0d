/*
 * Lets the user pick a GIF or clip from the Giphy dialog and sends it as a chat message. The
 * dialog's selection listener hands the chosen Media straight to handleSendGif. That method builds
 * an attachment from the media's id, kind and aspect ratio and passes a new message to
 * sendMessage. No file is uploaded here, and only the Giphy media id is stored as the filename.
 */
package com.obbetro.jungle.app.chat.chat_fragment

import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.GPHSettings
import com.giphy.sdk.ui.themes.GPHTheme
import com.giphy.sdk.ui.themes.GridType
import com.giphy.sdk.ui.utils.aspectRatio
import com.giphy.sdk.ui.views.GiphyDialogFragment
import com.obbetro.jungle.models.AttachmentData
import com.obbetro.jungle.models.AttachmentType
import com.obbetro.jungle.models.Message
import com.obbetro.jungle.utils.ObjectId

//
//  ChatFragment Gifs Extension
//

// ----------------------------------------------------------------
//  Send
// ----------------------------------------------------------------

fun ChatFragment.handleChooseGif() {
    val settings = GPHSettings().apply {
        theme = GPHTheme.Light
        gridType = GridType.waterfall
        // Tabs offered in the picker: GIFs, clips and recently used items.
        mediaTypeConfig = arrayOf(GPHContentType.gif, GPHContentType.clips, GPHContentType.recents)
    }

    val dialog = GiphyDialogFragment
        .newInstance(settings = settings)
        .apply {
            gifSelectionListener = object : GiphyDialogFragment.GifSelectionListener {
                override fun onGifSelected(
                    media: Media,
                    searchTerm: String?,
                    selectedContentType: GPHContentType
                ) {
                    handleSendGif(media)
                }

                override fun didSearchTerm(term: String) {}
                override fun onDismissed(selectedContentType: GPHContentType) {}
            }
        }

    // Shown with the child fragment manager so the dialog is tied to this fragment's lifecycle.
    dialog.show(this.childFragmentManager, "gif_dialog")
}

fun ChatFragment.handleSendGif(media: Media) {
    // Video media, such as clips, is sent as gifVideo, and everything else as gif.
    val type = if (media.type == MediaType.video) AttachmentType.gifVideo else AttachmentType.gif
    val attachmentData = AttachmentData(
        filename = media.id,
        attachmentType = type,
        aspectRatio = media.aspectRatio
    )
    val message = Message(_id = ObjectId.generate())
    message.attachment = attachmentData
    sendMessage(message)
}
