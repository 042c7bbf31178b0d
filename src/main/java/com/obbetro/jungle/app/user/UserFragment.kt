/*
 * Shows the "user" argument in a user view and routes its more button to showUserOptions.
 */
package com.obbetro.jungle.app.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import com.obbetro.jungle.app.shared.BaseFragment
import com.obbetro.jungle.databinding.ItemUserViewBinding
import com.obbetro.jungle.models.User

/**
 * Another user's profile, from the matches tab (userFromMatches) or a chat (userFromChat), both
 * with the argument "user".
 */
class UserFragment : BaseFragment<ItemUserViewBinding>() {

    override fun analyticsPageName(): String = "user"

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ItemUserViewBinding.inflate(inflater, container, true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // BundleCompat.getParcelable gives null when the key is absent.
        binding.userView.user = BundleCompat.getParcelable(requireArguments(), "user", User::class.java)
        // Reads the view's user at tap time rather than the argument, and needs it to be non-null
        // then.
        binding.userView.onMoreClickedHandler = { showUserOptions(binding.userView.user!!) }
    }
}
