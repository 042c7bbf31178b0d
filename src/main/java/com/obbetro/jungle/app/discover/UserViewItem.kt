/*
 * Binds one User into a user view row of a Groupie list and wires its more button to open the user
 * options of the fragment that hosts the row.
 */
package com.obbetro.jungle.app.discover

import android.view.View
import androidx.fragment.app.FragmentManager
import com.obbetro.jungle.R
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.app.user.showUserOptions
import com.obbetro.jungle.databinding.ItemUserViewBinding
import com.obbetro.jungle.models.User
import com.xwray.groupie.viewbinding.BindableItem

class UserViewItem(
    val user: User
) : BindableItem<ItemUserViewBinding>() {
    /**
     * Keeps the most recent binding passed to bind and stays null until the item is bound for the
     * first time.
     */
    var binding: ItemUserViewBinding? = null
    override fun initializeViewBinding(view: View): ItemUserViewBinding {
        return ItemUserViewBinding.bind(view)
    }

    override fun getLayout() = R.layout.item_user_view

    override fun bind(binding: ItemUserViewBinding, position: Int) {
        this.binding = binding
        binding.userView.user = user
        // The hosting BaseFragment is looked up from the view when the button is clicked, not
        // stored at bind time.
        binding.userView.onMoreClickedHandler = {
            FragmentManager.findFragment<BaseFragment<*>>(binding.userView).showUserOptions(user)
        }
    }
}
