/*
 * Groupie row for one ReactionListData. Bind shows the user's first name and all their reactions
 * run together. When the user has photos, bind also loads the first one into the image view.
 */
package com.obbetro.jungle.app.chat

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemReactionIndicatorBinding
import com.obbetro.jungle.utils.image_manager.ImageFolder
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.image_manager.ImageManager
import com.xwray.groupie.viewbinding.BindableItem

class ReactionListItem(
    val data: ReactionListData
) : BindableItem<ItemReactionIndicatorBinding>() {
    override fun initializeViewBinding(view: View): ItemReactionIndicatorBinding {
        return ItemReactionIndicatorBinding.bind(view)
    }

    override fun bind(binding: ItemReactionIndicatorBinding, position: Int) {
        val user = data.user

        binding.textViewName.text = user.name.first
        // Joined with no separator, so reactions ["😀", "👍"] show as "😀👍".
        binding.textViewEmoji.text = data.reactions.joinToString(separator = "")

        // Only the first photo is used, and its location is built from the users folder, the
        // user's id and that photo.
        if (user.photos.isNotEmpty()) {
            val location = ImageLocation(ImageFolder.users, user._id, user.photos.first())
            ImageManager.downloadImageToView(location, binding.imageView)
        }
    }

    override fun getLayout(): Int = R.layout.item_reaction_indicator
}
