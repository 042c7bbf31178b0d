/*
 * A Groupie grid cell showing one profile photo slot. bind loads the slot's named image from the
 * current user's folder in the users image store through ImageManager. Without a name, it puts the
 * slot's bitmap straight into the view. data is a var so the owning view can swap or replace it
 * and then ask the adapter to rebind this cell.
 */
package com.obbetro.jungle.components.profile_image_selection

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.app.user.profile_image_selection.ProfileImageSelectionData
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

    override fun getLayout(): Int {
        return R.layout.item_profile_image_selection
    }

    override fun bind(binding: ItemProfileImageSelectionBinding, position: Int) {
        when {
            // A stored name wins over any bitmap. If no user is in StateManager, bind returns
            // without touching the view, so the cell keeps whatever it showed before.
            data.imageName != null -> {
                ImageManager.downloadImageToView(
                    ImageLocation(
                        ImageFolder.users,
                        StateManager.user?._id ?: return,
                        data.imageName!!
                    ), binding.imageView
                )
            }

            else -> {
                // An empty slot clears the previously shown image
                binding.imageView.setImageBitmap(data.image)
            }
        }
    }
}
