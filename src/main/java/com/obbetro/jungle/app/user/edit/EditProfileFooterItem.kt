/*
 * Groupie list item for the edit-profile footer that shows the version name given at construction,
 * prefixed with "Version".
 */
package com.obbetro.jungle.app.user.edit

import android.view.View
import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemFooterEditProfileBinding
import com.xwray.groupie.viewbinding.BindableItem

class EditProfileFooterItem(private val versionName: String) :
    BindableItem<ItemFooterEditProfileBinding>() {
    override fun getLayout(): Int = R.layout.item_footer_edit_profile
    /**
     * Groupie creates the binding from the already inflated footer layout, and `bind` then only
     * sets the version text.
     */
    override fun initializeViewBinding(view: View): ItemFooterEditProfileBinding =
        ItemFooterEditProfileBinding.bind(view)
    override fun bind(viewBinding: ItemFooterEditProfileBinding, position: Int) {
        viewBinding.textViewVersion.text = "Version $versionName"
    }
}
