/*
 * Bottom sheet whose button opens the share flow for a friend invite. The base class gets its
 * layout through inflateBinding, and onViewCreated connects the button to handleInvite.
 */
package com.obbetro.jungle.app.discover

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.components.BaseBottomSheetFragment
import com.obbetro.jungle.databinding.FragmentAddFriendPopupBinding
import com.obbetro.jungle.utils.InviteManager

open class AddFriendPopupFragment : BaseBottomSheetFragment<FragmentAddFriendPopupBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentAddFriendPopupBinding {
        return FragmentAddFriendPopupBinding.inflate(inflater, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.setOnClickListener {
            handleInvite()
        }
    }

    private fun handleInvite() {
        // requireContext throws IllegalStateException if the fragment is no longer attached to a
        // context when the click is handled.
        InviteManager.presentShare(requireContext(), InviteManager.ShareType.friendInvite)
    }
}
