/*
 * Binds one ProfileTip into the item_profile_tip row for a Groupie adapter. The layout id picks
 * the view, the view is wrapped in its binding, and bind copies the image and both texts into it.
 */
package com.obbetro.jungle.app.user.profile_tip

import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import com.obbetro.jungle.R
import com.obbetro.jungle.databinding.ItemProfileTipBinding
import com.xwray.groupie.viewbinding.BindableItem

class ProfileTipItem(val item: ProfileTip) : BindableItem<ItemProfileTipBinding>() {

    override fun initializeViewBinding(view: View): ItemProfileTipBinding {
        return ItemProfileTipBinding.bind(view)
    }

    override fun bind(binding: ItemProfileTipBinding, position: Int) {
        // Resolved through AppCompatResources, using the image view's own context.
        binding.imageView.setImageDrawable(
            AppCompatResources.getDrawable(
                binding.imageView.context,
                item.imageResId
            )
        )
        binding.textViewTitle.text = item.title
        binding.textViewBody.text = item.body
    }

    override fun getLayout(): Int {
        return R.layout.item_profile_tip
    }
}
