/*
 * Binds one grid slot to its image view. A slot with a stored name loads that image from the
 * current user's users folder through ImageManager. Otherwise the slot's bitmap is shown directly,
 * and an empty slot with both fields null clears the view.
 */
package com.obbetro.jungle.app.user.profile_image_selection

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemProfileImageSelectionBinding
import com.obbetro.jungle.utils.StateManager
import com.obbetro.jungle.utils.image_manager.ImageFolder
import com.obbetro.jungle.utils.image_manager.ImageLocation
import com.obbetro.jungle.utils.image_manager.ImageManager
import com.xwray.groupie.viewbinding.BindableItem

class ProfileImageSelectionItem(var data: ProfileImageSelectionData) :
        BindableItem<ItemProfileImageSelectionBinding>() {

    override fun initializeViewBinding(view: View): ItemProfileImageSelectionBinding {
        return ItemProfileImageSelectionBinding.bind(view)
    }

    override fun bind(binding: ItemProfileImageSelectionBinding, position: Int) {
        val image = data.image
        val imageName = data.imageName
        // The stored name takes precedence over the bitmap; the selection view builds each slot
        // with at most one of the two set.
        if (imageName != null) {
            // With no current user, bind returns without touching the view at all.
            val userId = StateManager.user?._id ?: return
            val location = ImageLocation(ImageFolder.users, userId, imageName)
            ImageManager.downloadImageToView(location, binding.imageView)
        } else {
            binding.imageView.setImageBitmap(image)
        }
    }

    override fun getLayout() = R.layout.item_profile_image_selection
}
