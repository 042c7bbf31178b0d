/*
 * A screen whose button asks InviteManager to present sharing for a friend invite. It is open so
 * that subclasses can change its text and analytics name.
 */
package com.obbetro.jungle.app.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obbetro.jungle.databinding.FragmentFriendLinkBinding
import com.obbetro.jungle.utils.InviteManager

open class FriendLinkFragment : BaseFragment<FragmentFriendLinkBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFriendLinkBinding =
            FragmentFriendLinkBinding.inflate(inflater, container, true)
    override fun analyticsPageName(): String = "friendLink"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener  { handleSendLink() }
    }

    private fun handleSendLink() {
        InviteManager.presentShare(requireContext(), InviteManager.ShareType.friendInvite)
    }


}
