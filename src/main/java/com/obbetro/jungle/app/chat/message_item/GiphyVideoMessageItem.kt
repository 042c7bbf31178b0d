/*
 * Shows a Giphy clip in a chat message row. bind sizes the view to the attachment's aspect ratio,
 * then fetches the media using the attachment filename as the GIF id and plays it in the one
 * shared player with sound on. The fetch callback acts only while the row it started for is still
 * bound, which is why boundBinding is set before the fetch and cleared in unbind. A successful
 * load installs onUnbind, so unbinding mutes the shared player and pauses this view.
 */
package com.obbetro.jungle.app.chat.message_item

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.giphy.sdk.core.GPHCore
import com.obbetro.jungle.databinding.ItemMessageBinding
import com.obbetro.jungle.databinding.MessageContentGiphyVideoBinding
import com.xwray.groupie.viewbinding.GroupieViewHolder

class GiphyVideoMessageItem(data: MessageData) : BaseMessageItem<MessageContentGiphyVideoBinding>(data) {
    override fun inflateMessageBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MessageContentGiphyVideoBinding {
        return MessageContentGiphyVideoBinding.inflate(inflater, container, true)
    }

    /**
     * Set only after media loads; unbind runs it at most once and then clears it, so a failed or
     * skipped load leaves nothing to undo.
     */
    var onUnbind: (() -> Unit)? = null

    // The row this item is bound to, until that row is unbound; a GIF fetched for another row is
    // not loaded.
    private var boundBinding: ItemMessageBinding? = null

    override fun bind(binding: ItemMessageBinding, position: Int) {
        super.bind(binding, position)

        val attachment = data.message.attachment ?: return
        val gifId = attachment.filename
        // A missing ratio falls back to a square view.
        val aspectRatio = attachment.aspectRatio ?: 1f

        // Set correct video-aspect-ratio
        val layoutParams = messageBinding.giphyView.layoutParams as ConstraintLayout.LayoutParams
        // ConstraintLayout reads this string as width:height, so 1.5f becomes "1.5" and the view
        // is one and a half times as wide as it is tall.
        layoutParams.dimensionRatio = aspectRatio.toString()
        messageBinding.giphyView.layoutParams = layoutParams

        // Load video into player
        boundBinding = binding
        // The identity check inside the callback drops results that arrive after this row was
        // unbound or rebound to another message.
        GPHCore.gifById(gifId) { result, error ->
            if (boundBinding !== binding) return@gifById
            if (error != null) {
                println("Error retrieving GIF with id $gifId: ${error.localizedMessage}")
                error.printStackTrace()
            } else {

                val media = result?.data

                if (media == null) {
                    println("GIF with id $gifId had null media")
                } else {
                    // The player is shared, so loading here replaces whatever clip it was playing
                    // for any other row.
                    GiphyVideoPlayer.shared.loadMedia(media, true, messageBinding.giphyView)
                    GiphyVideoPlayer.shared.setVolume(1f)
                    messageBinding.giphyView.onResume()

                    onUnbind = {
                        GiphyVideoPlayer.shared.setVolume(0f)
                        messageBinding.giphyView.onPause()
                    }
                }
            }
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemMessageBinding>) {
        super.unbind(viewHolder)
        // The field is cleared only when the holder being unbound is the one this item last bound.
        if (viewHolder.binding === boundBinding) boundBinding = null
        onUnbind?.invoke()
        onUnbind = null
    }

}
